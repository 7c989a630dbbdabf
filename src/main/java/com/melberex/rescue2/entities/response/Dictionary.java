/*
 * Holds four lookup lists of key and label pairs on top of a base response, each list reached
 * through its own getter and setter. Only the setter for the reject-back reasons returns the
 * object itself, so calls to it can be chained; the other three setters return nothing.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class Dictionary extends BaseResp {

    /**
     * Each of the four lists stays null until its setter runs, so code that reads one before then
     * must handle null.
     */
    private List<DictionaryItem> RESCUE_CATEGORY;

    private List<DictionaryItem> BARGAINING_TYPE;

    private List<DictionaryItem> EMPTY_DRIVER_REASON;
    /**
     * 退单原因
     */
    private List<DictionaryItem> RESCUE_REJECT_BACK_REASON;

    public List<DictionaryItem> getRESCUE_CATEGORY() {
        return RESCUE_CATEGORY;
    }

    public void setRESCUE_CATEGORY(List<DictionaryItem> RESCUE_CATEGORY) {
        this.RESCUE_CATEGORY = RESCUE_CATEGORY;
    }

    public List<DictionaryItem> getBARGAINING_TYPE() {
        return BARGAINING_TYPE;
    }

    public void setBARGAINING_TYPE(List<DictionaryItem> BARGAINING_TYPE) {
        this.BARGAINING_TYPE = BARGAINING_TYPE;
    }

    public List<DictionaryItem> getEMPTY_DRIVER_REASON() {
        return EMPTY_DRIVER_REASON;
    }

    public void setEMPTY_DRIVER_REASON(List<DictionaryItem> EMPTY_DRIVER_REASON) {
        this.EMPTY_DRIVER_REASON = EMPTY_DRIVER_REASON;
    }

    public List<DictionaryItem> getRESCUE_REJECT_BACK_REASON() {
        return RESCUE_REJECT_BACK_REASON;
    }

    /**
     * Returns this so another call can follow on the same Dictionary.
     */
    public Dictionary setRESCUE_REJECT_BACK_REASON(List<DictionaryItem> RESCUE_REJECT_BACK_REASON) {
        this.RESCUE_REJECT_BACK_REASON = RESCUE_REJECT_BACK_REASON;
        return this;
    }


    public static class DictionaryItem {

        /**
         * An int key reads as 0 when never set, so 0 cannot be told apart from a missing key;
         * label stays null in that case.
         */
        private int key;
        private String label;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
