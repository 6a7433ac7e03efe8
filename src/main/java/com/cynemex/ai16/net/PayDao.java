package com.cynemex.ai16.net;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.cynemex.ai16.net.common.vo.OrderVO;
import com.cynemex.ai16.net.constants.PayTypeEnum;
import com.cynemex.ai16.net.event.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands an order to the WeChat or Alipay SDK and posts the outcome as PayEvent. A successful
 * PayEvent makes PayActivity ask the server for the order status; only the server's PAID counts.
 */
public class PayDao {
    /**
     * Single shared instance: the activity and the api stay set until they are replaced.
     */
    private static final PayDao INSTANCE = new PayDao();
    private Activity activity;
    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    /** Runs on a worker thread: Alipay's payV2 blocks until the user leaves the cashier. */
    void pay(PayTypeEnum payType, OrderVO order) {
        boolean succeed = false;
        // The default failure text is kept when the order is not WeChat and no activity is set.
        String msg = "支付失败";
        try {
            if (payType == PayTypeEnum.WXPAY_APP) {
                PayReq req = new PayReq();
                req.appId = order.appId;
                req.partnerId = order.partnerId;
                req.prepayId = order.prepayId;
                req.nonceStr = order.nonceStr;
                req.timeStamp = order.timeStamp;
                req.packageValue = order.packageValue;
                req.sign = order.sign;
                // true means WeChat opened its cashier. WeChat reports its own result to a
                // wxapi.WXPayEntryActivity, which this app does not have, so the server's order
                // status decides.
                succeed = api != null && api.sendReq(req);
                msg = succeed ? null : "无法打开微信支付，请确认已安装微信";
            } else if (activity != null) {
                Map<String, String> result = new PayTask(activity).payV2(order.orderString, true);
                String status = result.get("resultStatus");
                // Either status counts here. The PayEvent only starts the server check, and only
                // the server's PAID counts.
                succeed = "9000".equals(status) || "8000".equals(status);
                // memo is taken even on success, so msg may be a server note rather than an error.
                msg = result.get("memo");
            }
        } catch (Exception e) {
            // msg may be null when the exception has no message.
            msg = e.getMessage();
        }
        // Posted from the calling worker thread. orderNo lets the subscriber ask the server for
        // the order status.
        EventBus.getDefault().post(new PayEvent(succeed, order.orderNo, msg));
    }
}
