/*
 * An immutable outcome of deleting an account: the success flag and message are set once in the
 * constructor and only read later.
 */
package com.cynemex.ai16.net.event;

/**
 * Result of an account deletion (LoginNet.logoutAccount).
 */
public class DeleteUserEvent {
    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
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
