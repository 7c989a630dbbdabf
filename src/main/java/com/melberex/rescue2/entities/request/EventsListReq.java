/*
 * Paged list request that gives a start row and a page size.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class EventsListReq extends BaseReq {
    int startRow;
    /**
     * An untouched request has startRow 0 and maxSize 15, and either setter accepts any int.
     */
    int maxSize = 15;

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

}
