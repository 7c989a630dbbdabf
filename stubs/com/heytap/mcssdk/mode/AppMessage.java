package com.heytap.mcssdk.mode;

/** Stand-in for the heytap push SDK's app message: its content. */
public class AppMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
