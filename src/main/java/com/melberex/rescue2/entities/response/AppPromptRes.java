/*
 * Wraps a single prompt message string in the shared response base type; unset, it stays null.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

// APP提示语配置
public class AppPromptRes extends BaseResp {
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
