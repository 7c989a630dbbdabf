/*
 * One page of technicians: list holds TechnicianEntity items and the three int counters carry
 * paging values. The counters and the list are stored independently, so curRecordNum is not
 * checked against list.size(). The list is null until set.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * desc: 技师列表
 */

public class TechnicianListResp extends BaseResp {
    int curRecordNum;
    int totalNum;
    int nextStartRow;
    List<TechnicianEntity> list;

    public int getCurRecordNum() {
        return curRecordNum;
    }

    public void setCurRecordNum(int curRecordNum) {
        this.curRecordNum = curRecordNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public void setNextStartRow(int nextStartRow) {
        this.nextStartRow = nextStartRow;
    }

    public List<TechnicianEntity> getList() {
        return list;
    }

    public void setList(List<TechnicianEntity> list) {
        this.list = list;
    }



}
