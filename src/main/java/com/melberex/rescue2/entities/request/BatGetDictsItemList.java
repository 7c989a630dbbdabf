/*
 * Request naming dictionary types to look up, either as a list or as a single type, plus an item
 * group, all held as plain fields with accessors.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

import java.util.List;

public class BatGetDictsItemList extends BaseReq {
    /**
     * The list and the single type can both be set at once, since nothing here chooses between
     * them; the setter keeps the caller's list reference, and the field is null until set.
     */
    List<String> dictTypes;
    String dictType;
    String itemGroup;

    public List<String> getDictTypes() {
        return dictTypes;
    }

    public void setDictTypes(List<String> dictTypes) {
        this.dictTypes = dictTypes;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

}
