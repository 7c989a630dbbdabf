package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * A dictionary whose item keys are strings: rescue specs (project units) and the MACHINE_TEAM and
 * MAYBE_ARRIVE_TIMELEN dictionaries.
 */
public class RescueCategoryDictionary extends BaseResp {
    List<DictionaryItem> list;

    public List<DictionaryItem> getList() {
        return list;
    }

    public static class DictionaryItem {
        String key;
        String label;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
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
