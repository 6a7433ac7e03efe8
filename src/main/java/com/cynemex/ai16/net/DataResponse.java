package com.cynemex.ai16.net;

/**
 * Envelope of every server reply: code 0 is success, any other code comes with msg.
 */
public class DataResponse<T> {
    /**
     * Starts at -1 so that a reply with no code field counts as a failure.
     */
    public int code = -1;
    public String msg;
    public T data;

    public DataResponse() {
    }

    public DataResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean success() {
        return code == 0;
    }
}
