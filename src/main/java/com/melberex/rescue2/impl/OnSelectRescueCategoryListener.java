package com.melberex.rescue2.impl;

import com.melberex.rescue2.entities.response.RescueCategoryDictionary;

import java.util.List;

/**
 * Hands the specs loaded for the chosen rescue category to the dispatch form; isSuccess false means
 * the specs could not be loaded.
 */
public interface OnSelectRescueCategoryListener {
    void addSubRescueCategory(List<RescueCategoryDictionary.DictionaryItem> mSubRescueTypeList, boolean isSuccess);
}
