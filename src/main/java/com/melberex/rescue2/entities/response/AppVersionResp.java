package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/** The app version check's answer. */
public class AppVersionResp extends BaseResp {
}
