/*
 * An immutable login outcome: the success flag and message are fixed in the constructor and only
 * read afterwards.
 */
package com.cynemex.ai16.net.event;

/**
 * Result of a login (NetManager.logNet).
 */
public class AutoLoginEvent {
    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
