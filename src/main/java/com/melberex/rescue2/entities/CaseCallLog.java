package com.melberex.rescue2.entities;

/**
 * One entry of the phone's call log for a case's customer number: when the call was made, how
 * many seconds it lasted and its call-log type (incoming, outgoing, missed...).
 */
public class CaseCallLog {
    String recordDate;
    int recordDuration;
    int type;

    public CaseCallLog(String recordDate, int recordDuration, int type) {
        this.recordDate = recordDate;
        this.recordDuration = recordDuration;
        this.type = type;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public int getType() {
        return type;
    }
}
