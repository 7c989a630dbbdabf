/*
 * Holds the logged-in account's ids, names, phone, photo URL, certification data, a wallet flag,
 * organisation and roles. Only the real name, phone, photo URL and certification status have
 * setters.
 */
package com.melberex.rescue2.entities;

import java.util.List;

/**
 * The logged-in account.
 */
public class User {
    String acctId;
    String acctName;
    String realName;
    String mobilePhone;
    String headPhotoUrl;
    /**
     * The certification status can be changed through its setter, while the certified name and ID
     * card number next to it only have getters.
     */
    int jisValidStatus;
    String jisRealName;
    String jisIdcardNo;
    int showMyWallet;
    /**
     * Has no setter and stays null unless filled when the object is built.
     */
    AcctOrg acctOrg;
    /** The account's roles: "6" technician, "5" dispatcher. */
    List<String> identityList;

    /** The organisation the account belongs to. */
    public static class AcctOrg {
        int id;
        int type;
        String shortName;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getShortName() {
            return shortName;
        }
    }

    public String getAcctId() {
        return acctId;
    }

    public String getAcctName() {
        return acctName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public int getJisValidStatus() {
        return jisValidStatus;
    }

    public void setJisValidStatus(int jisValidStatus) {
        this.jisValidStatus = jisValidStatus;
    }

    public String getJisRealName() {
        return jisRealName;
    }

    public String getJisIdcardNo() {
        return jisIdcardNo;
    }

    public int getShowMyWallet() {
        return showMyWallet;
    }

    public AcctOrg getAcctOrg() {
        return acctOrg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this account.
     */
    public List<String> getidentityList() {
        return identityList;
    }
}
