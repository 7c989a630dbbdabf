package com.xiaomi.mipush.sdk;

/** Stand-in for the Xiaomi push SDK's message: its content (the pass-through payload). */
public class MiPushMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
