package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/** The payment account bound to the wallet: its user id and nickname. */
public class AliPayInfoResp extends BaseResp {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String userId;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
