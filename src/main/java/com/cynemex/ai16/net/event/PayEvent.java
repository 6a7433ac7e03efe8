package com.cynemex.ai16.net.event;

/**
 * Outcome of handing an order to the WeChat or Alipay SDK. Success only means the payment was
 * made in the SDK; the order status on the server decides whether it is paid.
 */
public class PayEvent {
    private final boolean succeed;
    /**
     * Lets a subscriber ask the server for this order's status, since succeed alone does not mean
     * paid.
     */
    private final String orderNo;
    private final String msg;

    public PayEvent(boolean succeed, String orderNo, String msg) {
        this.succeed = succeed;
        this.orderNo = orderNo;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
