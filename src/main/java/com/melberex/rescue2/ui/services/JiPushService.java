/*
 * Subclasses the JPush common service without adding any behaviour.
 */
package com.melberex.rescue2.ui.services;

import cn.jpush.android.service.JCommonService;

public class JiPushService extends JCommonService {
}
