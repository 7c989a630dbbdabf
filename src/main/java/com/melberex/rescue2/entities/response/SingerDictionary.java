/*
 * Response holding one dictionary's items as key and label pairs. The keys are ints here, while
 * the string-keyed dictionaries use their own item class. Setters let the list and its items be
 * built or changed in code.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * One dictionary's items, as /oms/getDictItemList answers for a single dictType.
 */
public class SingerDictionary extends BaseResp {
    List<DictionaryItem> list;

    public List<DictionaryItem> getList() {
        return list;
    }

    public void setList(List<DictionaryItem> list) {
        this.list = list;
    }

    public static class DictionaryItem {
        /**
         * The key is an int, so an item whose key is missing reads 0.
         */
        int key;
        String label;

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
