package com.cynemex.ai16.entity;

/**
 * A user chat was saved: tag 1000 for an AiChatBean chat, 1001 for a MyCreateChatBean one.
 */
public class RefreshEventbus {
    public int tag;

    /**
     * The tag is stored unchecked; values other than 1000 and 1001 are accepted.
     */
    public RefreshEventbus(int tag) {
        this.tag = tag;
    }
}
