package com.heytap.mcssdk.mode;

/** Stand-in for the heytap push SDK's pass-through (SPT) data message: its content. */
public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
