/*
 * Base for request objects. toString passes the instance to GsonUtils.toJson, so any subclass
 * prints as its JSON form.
 */
package com.melberex.rescue2.entities;

import com.selmeza.library.utils.GsonUtils;

public class BaseReq {
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * 将首字符小写
     */
    private String firstChartToLower(String str) {
        // For example, "UserName" becomes "userName". An empty or null string fails at charAt(0).
        char chars[] = new char[1];
        chars[0] = str.charAt(0);
        return new String(chars).toLowerCase() + str.substring(1, str.length());
    }
}
