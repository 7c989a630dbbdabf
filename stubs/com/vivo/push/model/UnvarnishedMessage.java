package com.vivo.push.model;

/** Stand-in for the vivo push SDK's pass-through message: its payload and target content. */
public class UnvarnishedMessage {
    private String message;
    private String tragetContent;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTragetContent() {
        return tragetContent;
    }
}
