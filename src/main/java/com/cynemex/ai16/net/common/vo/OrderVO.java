package com.cynemex.ai16.net.common.vo;

/**
 * An order and what the pay SDKs need for it: the WeChat PayReq fields, or the Alipay order
 * string.
 */
public class OrderVO {
    public String orderNo;
    /**
     * Gson matches enum names exactly, and an unknown status string leaves payStatus null.
     */
    public PayStatus payStatus;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String orderString;

    public PayStatus getPayStatus() {
        return payStatus;
    }

    public enum PayStatus {
        PENDING, PAID, REFUNDED, CLOSED
    }
}
