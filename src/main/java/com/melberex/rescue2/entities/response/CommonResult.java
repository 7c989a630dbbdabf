/*
 * Adds no members, so it carries only what BaseResp defines.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

public class CommonResult extends BaseResp{

}
