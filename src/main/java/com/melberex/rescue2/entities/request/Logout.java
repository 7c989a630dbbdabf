package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * 安全退出登陆
 */
public class Logout extends BaseReq {

    // 不需要参数

}
