package com.melberex.rescue2.entities;

/**
 * A push payload: the message type (1/4 new task, 2 cancelled, 6 new message, 8 task refresh)
 * and the role it is meant for (6 technician, 5 dispatcher).
 */
public class PushMsg {
    int type;
    int role;

    public int getType() {
        return type;
    }

    public int getRole() {
        return role;
    }
}
