/*
 * Payment channels an order can be made with when it is paid.
 */
package com.cynemex.ai16.net.constants;

public enum PayTypeEnum {
    WXPAY_APP,
    ALIPAY_APP
}
