/*
 * Response carrying the fault-type list as Dictionary items; the list field stays null until
 * setList is called.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * 故障类型
 */

public class RescueTypeResp extends BaseResp {

   List<Dictionary.DictionaryItem> list;

    public List<Dictionary.DictionaryItem> getList() {
        return list;
    }

    public void setList(List<Dictionary.DictionaryItem> list) {
        this.list = list;
    }
}
