/*
 * Response for one page of messages with the total count and next start row. Each message is a
 * creation time plus an HTML text.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * One page of the account's messages.
 */
public class MessagesListResp extends BaseResp {
    List<MessagesList> list;
    int totalNum;
    int nextStartRow;

    public List<MessagesList> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public static class MessagesList {
        String createTime;
        /** HTML text. */
        String messageInfo;

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the HTML text unchanged. Nothing here strips tags or renders the markup.
         */
        public String getMessageInfo() {
            return messageInfo;
        }
    }
}
