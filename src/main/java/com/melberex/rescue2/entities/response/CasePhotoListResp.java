/*
 * Wraps a list of CasePhotoEntity records in the shared response base type; the list is stored and
 * returned by reference and is null until set.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.CasePhotoEntity;

import java.util.List;

public class CasePhotoListResp extends BaseResp {
    List<CasePhotoEntity> list;

    public List<CasePhotoEntity> getList() {
        return list;
    }

    public void setList(List<CasePhotoEntity> list) {
        this.list = list;
    }
}
