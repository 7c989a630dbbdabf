/*
 * Response with the wallet page data in a nested Params block: remaining money, an account, its
 * nickname and a status, all held as strings.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * 钱包页面的信息
 */

public class WalletResp extends BaseResp {

    /**
     * Pre-created so getData gives an empty Params rather than null when nothing was set;
     * setData(null) is the only way to make it null.
     */
    Params data = new Params();

    public Params getData() {
        return data;
    }

    public void setData(Params data) {
        this.data = data;
    }

    public static class Params {

        /**
         * Money is held as a string with no numeric parsing, so arithmetic or comparison must
         * convert it first; all four fields are null until set.
         */
        private String remainMoney;
        private String zhifubaoAcct;
        private String zhifubaoNickName;
        private String recStatus;//账户状态

        public String getRemainMoney() {
            return remainMoney;
        }

        public void setRemainMoney(String remainMoney) {
            this.remainMoney = remainMoney;
        }

        public String getZhifubaoAcct() {
            return zhifubaoAcct;
        }

        public void setZhifubaoAcct(String zhifubaoAcct) {
            this.zhifubaoAcct = zhifubaoAcct;
        }

        public String getZhifubaoNickName() {
            return zhifubaoNickName;
        }

        public void setZhifubaoNickName(String zhifubaoNickName) {
            this.zhifubaoNickName = zhifubaoNickName;
        }

        public String getRecStatus() {
            return recStatus;
        }

        public void setRecStatus(String recStatus) {
            this.recStatus = recStatus;
        }
    }
}
