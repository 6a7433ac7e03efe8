/*
 * Screen that sells VIP plans for the AI_TOOL feature and takes payment through WeChat or Alipay.
 * init wires the views, and set() then picks which payment methods to show from the cached login
 * config and requests the product list. The list arrives in VipBus, which fills up to three plan
 * cards. net() requires the agreement flag mFlag before it calls PayInterface.pay with the chosen
 * card and method. A successful PayEvent starts a background thread that polls the order status
 * and reports back to the main thread through PayResultEvent. On success a dialog ends the screen
 * with RESULT_OK.
 */
package com.cynemex.ai16.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.naningjianyan.xinrui.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cynemex.ai16.databinding.ActivityPayBinding;
import com.cynemex.ai16.net.BaseDto;
import com.cynemex.ai16.net.CacheUtils;
import com.cynemex.ai16.net.DataResponse;
import com.cynemex.ai16.net.HttpUtils;
import com.cynemex.ai16.net.InterfaceManager.LoginNet;
import com.cynemex.ai16.net.InterfaceManager.PayInterface;
import com.cynemex.ai16.net.Linq;
import com.cynemex.ai16.net.PayDao;
import com.cynemex.ai16.net.common.CommonApiService;
import com.cynemex.ai16.net.common.dto.OrderStatusDto;
import com.cynemex.ai16.net.common.vo.LoginVO;
import com.cynemex.ai16.net.common.vo.OrderVO;
import com.cynemex.ai16.net.common.vo.ProductFeatureVO;
import com.cynemex.ai16.net.common.vo.ProductVO;
import com.cynemex.ai16.net.common.vo.UserFeatureVO;
import com.cynemex.ai16.net.constants.FeatureEnum;
import com.cynemex.ai16.net.constants.PayTypeEnum;
import com.cynemex.ai16.net.event.AutoLoginEvent;
import com.cynemex.ai16.net.event.PayEvent;
import com.cynemex.ai16.net.event.PayResultEvent;
import com.cynemex.ai16.net.util.SharePreferenceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IWXAPIEventHandler so that api.handleIntent in initWechatPay can pass this activity
 * as the callback target; onReq and onResp do nothing here.
 */
public class PayActivity extends BaseActivity<ActivityPayBinding> implements IWXAPIEventHandler {

    /**
     * Created in initWechatPay and handed to PayDao in net() before each pay call; it stays null
     * until set() has run.
     */
    private IWXAPI api;
    public ImageView checkBox;
    public TextView tvClicksOkHttp;

    /**
     * Payment method switch: 1 maps to WXPAY_APP in net() and any other value to ALIPAY_APP; only
     * tag1Set (1) and tag2Set (2) write it.
     */
    private int mTag = 1;

    /**
     * Both flags are computed once in initCheckState from login config; tag1Set and tag2Set read
     * them to decide whether to recolour the method labels.
     */
    public boolean showAlipay;
    public boolean showWxPay;
    public RelativeLayout relRoots3;
    /**
     * Last non-empty product list received by VipBus; net() indexes it with mTagShopping, and it
     * stays null until a list arrives.
     */
    private ArrayList<ProductVO> data;
    /**
     * Shared between the main thread and the polling thread: getOrderStatus sets it, onDestroy and
     * the final order states clear it, and the poll loop reads it on each pass.
     */
    private final AtomicBoolean shouldLoading = new AtomicBoolean();

    public TextView mTv1, mTv2, mTv3, mTvNumber1, mTvNumber2, mTvNumber3, mTvNumber1Alg, mTvNumber2Alg, mTvNumber3Alg;
    public LinearLayout mLin1, mLin2, mLin3;
    /**
     * Index of the selected plan card and of its product in data: 0, 1 or 2, with 0 as the
     * default.
     */
    private int mTagShopping;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public void init() {
        // The title reads "Subscribe membership".
        getCustomTitle("订阅会员");
        tvClicksOkHttp = findViewById(R.id.tvClickYes);
        relRoots3 = findViewById(R.id.relRoots3);
        ImageView imgClickFinish = findViewById(R.id.imgClickFinish);
        // The close button first dismisses the agreement panel relRoots3 if it is showing; only a
        // second press finishes the activity.
        imgClickFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relRoots3.getVisibility() == View.VISIBLE) {
                    relRoots3.setVisibility(View.GONE);
                } else {
                    PayActivity.this.finish();
                }
            }
        });
        viewBinding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                net();
            }
        });

        findViewById(R.id.imgCloses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relRoots3.setVisibility(View.GONE);
            }
        });
        tvClicksOkHttp.setText("同意并去支付");
        // The "agree and pay" button inside the agreement panel hides the panel, marks the
        // agreement as accepted, and calls net() again, which now gets past the mFlag check.
        tvClicksOkHttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relRoots3.setVisibility(View.GONE);
                mFlag = true;
                checkBox.setImageResource(R.mipmap.iconcheck_s);
                net();
            }
        });
        // The checkbox view is looked up by the appcompat library's checkbox id, not by an id from
        // the app's own R.
        checkBox = findViewById(androidx.appcompat.R.id.checkbox);
        findViewById(R.id.tvClicks3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the text next to the checkbox and the checkbox itself toggle mFlag and
                // redraw the icon, so the icon always matches the flag.
                mFlag = !mFlag;
                checkBox.setImageResource(mFlag ? R.mipmap.iconcheck_s : R.mipmap.iconcheck_n);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFlag = !mFlag;
                checkBox.setImageResource(mFlag ? R.mipmap.iconcheck_s : R.mipmap.iconcheck_n);
            }
        });
        findViewById(R.id.tvClickHyfwxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two agreement links open the same HttpPrivacy3Activity with the same code
                // 123123.
                HttpPrivacy3Activity.startIntent(PayActivity.this, 123123);
            }
        });
        findViewById(R.id.tvClicks222).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpPrivacy3Activity.startIntent(PayActivity.this, 123123);
            }
        });

        mTv1 = findViewById(R.id.title1);
        mTv2 = findViewById(R.id.title2);
        mTv3 = findViewById(R.id.title3);
        mTvNumber1 = findViewById(R.id.number1);
        mTvNumber2 = findViewById(R.id.number2);
        mTvNumber3 = findViewById(R.id.number3);
        mTvNumber1Alg = findViewById(R.id.number1left);
        mTvNumber2Alg = findViewById(R.id.number2left);
        mTvNumber3Alg = findViewById(R.id.number3left);
        mLin1 = findViewById(R.id.bg1);
        mLin2 = findViewById(R.id.bg2);
        mLin3 = findViewById(R.id.bg3);
        // Each card closes the agreement panel, stores its index in mTagShopping and repaints all
        // three cards through colorsSet.
        mLin1.setOnClickListener(view -> {
            relRoots3.setVisibility(View.GONE);
            mTagShopping = 0;
            colorsSet();
        });
        mLin2.setOnClickListener(view -> {
            relRoots3.setVisibility(View.GONE);

            mTagShopping = 1;
            colorsSet();
        });
        mLin3.setOnClickListener(view -> {
            relRoots3.setVisibility(View.GONE);

            mTagShopping = 2;
            colorsSet();
        });
        set();
    }

    /**
     * The selected card has the vip_s background and a white title and prices; the other cards
     * have vip_n and the dimmed colour #99FFC6A7.
     */
    private void colorsSet() {
        // Example: with mTagShopping 1 only mLin2 gets vip_s, and only mTv2, mTvNumber2 and
        // mTvNumber2Alg are white.
        mLin1.setBackgroundResource(mTagShopping == 0 ? R.mipmap.vip_s : R.mipmap.vip_n);
        mLin2.setBackgroundResource(mTagShopping == 1 ? R.mipmap.vip_s : R.mipmap.vip_n);
        mLin3.setBackgroundResource(mTagShopping == 2 ? R.mipmap.vip_s : R.mipmap.vip_n);
        mTvNumber3.setTextColor(mTagShopping == 2 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));
        mTvNumber3Alg.setTextColor(mTagShopping == 2 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));
        mTv3.setTextColor(mTagShopping == 2 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));

        mTvNumber2.setTextColor(mTagShopping == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));
        mTvNumber2Alg.setTextColor(mTagShopping == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));
        mTv2.setTextColor(mTagShopping == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));

        mTvNumber1.setTextColor(mTagShopping == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));
        mTvNumber1Alg.setTextColor(mTagShopping == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));
        mTv1.setTextColor(mTagShopping == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#99FFC6A7"));
    }

    /**
     * Checks run in a fixed order: network first, then agreement, then product. With no agreement
     * it only opens the panel and starts no payment. With mTag 2 the order is placed as
     * ALIPAY_APP, and the two trailing arguments are passed as empty strings.
     */
    private void net() {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mFlag) {
            relRoots3.setVisibility(View.VISIBLE);
        } else {
            PayTypeEnum payType = (mTag == 1) ? PayTypeEnum.WXPAY_APP : PayTypeEnum.ALIPAY_APP;
            PayDao.getInstance().setActivity(this).setApi(api);
            ProductVO product = null;
            // A null or empty data leaves product null, and the user gets a "please choose a
            // product" toast.
            if (data != null && data.size() > 0) {
                product = data.get(mTagShopping);
            }
            if (product != null) {
                PayInterface.pay(this, product, payType, "", "");
            } else {
                Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void set() {
        // Tapping a method row only switches mTag and the panels; payment still starts from the
        // pay button.
        viewBinding.wxOption.setOnClickListener(v -> tag1Set());
        viewBinding.alipayOption.setOnClickListener(v -> tag2Set());

        // initWechatPay runs before initCheckState and before any pay call, so api already exists
        // when net() passes it to PayDao.
        initWechatPay();
        initCheckState();
        FeatureEnum type = FeatureEnum.AI_TOOL;
        getRootVipList(type);
        // The VIP toast does not stop the product list from loading; an existing VIP can still see
        // and buy plans.
        if (CacheUtils.canUse(type)) {
            Toast.makeText(this, "提示：当前已是VIP", Toast.LENGTH_SHORT).show();
        }
    }

    // 将商品包含的功能描述拼接成多行文本
    private String getProductFeatureStr(ProductVO productVO) {
        // Each feature becomes one line: its amount description if amount is limited, then its
        // expire length and the unit description if time is limited, or "终身" when neither is
        // limited. Example: a feature limited only by time, with length 12 and a unit whose
        // description is D, gives "12D". With both limits the two parts are joined with no
        // separator, and the lines are joined with "\n".
        String featureText = Linq.of(productVO.getProductFeatures()).map(productFeatureVO -> {
            StringBuilder result = new StringBuilder();
            if (productFeatureVO.isLimitAmount()) {
                result.append(productFeatureVO.getAmountDesc());
            }
            if (productFeatureVO.isLimitExpireTime()) {
                result.append(productFeatureVO.getExpireLength() + productFeatureVO.getExpireUnit().getDesc());
            }
            if (!productFeatureVO.isLimitAmount() && !productFeatureVO.isLimitExpireTime()) {
                result.append("终身");
            }
            return result.toString();
        }).join("\n");
        return featureText;
    }

    // 获取付费列表
    private void getRootVipList(FeatureEnum type) {
        // The loading dialog shown here is hidden by VipBus or loginEvent.
        showLoadDialog(true);
        PayInterface.getProductList(type);
    }

    private void initWechatPay() {
        // The app id comes from the login config key "wxappId", with an empty default. The
        // launching intent is handled before the app is registered.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    private void initCheckState() {
        // WeChat is disabled when the app id is empty, and Alipay when the config flag
        // "disableAlipay" is true. All three views are hidden first and then re-shown as needed.
        boolean disableWxPay = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        viewBinding.divider.setVisibility(View.GONE);
        viewBinding.alipayOption.setVisibility(View.GONE);
        viewBinding.wxOption.setVisibility(View.GONE);

        showAlipay = !disableAlipay;
        showWxPay = !disableWxPay;

        viewBinding.wxOption.setVisibility(showWxPay ? View.VISIBLE : View.GONE);
        viewBinding.alipayOption.setVisibility(showAlipay ? View.VISIBLE : View.GONE);

        // Both methods shown: divider visible, WeChat preselected. Only WeChat: WeChat
        // preselected. Only Alipay: the panels are swapped and tag2Set runs. Neither: nothing is
        // shown and mTag keeps its default of 1.
        if (showWxPay && showAlipay) {
            viewBinding.divider.setVisibility(View.VISIBLE);
            tag1Set();
        } else if (showWxPay) {
            viewBinding.divider.setVisibility(View.GONE);
            tag1Set();
        } else if (showAlipay) {
            viewBinding.wxPanel.setVisibility(View.GONE);
            viewBinding.alipayPanel.setVisibility(View.VISIBLE);
            tag2Set();
            viewBinding.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the service agreement is accepted. It starts false, so the first pay press opens
     * relRoots3 instead of paying.
     */
    public boolean mFlag;

    /**
     * The label colours change only when both methods are shown; the panels switch to WeChat in
     * every case.
     */
    private void tag1Set() {
        mTag = 1;
        if (showWxPay && showAlipay) {
            viewBinding.alipayLabel.setTextColor(Color.parseColor("#99FFC6A7"));
            viewBinding.wxLabel.setTextColor(Color.parseColor("#DA6C0A"));
        }
        viewBinding.wxPanel.setVisibility(View.VISIBLE);
        viewBinding.alipayPanel.setVisibility(View.GONE);
    }

    /**
     * Unlike tag1Set, this recolours the labels whenever Alipay is shown, even if WeChat is
     * hidden.
     */
    private void tag2Set() {
        mTag = 2;
        if (showAlipay) {
            viewBinding.alipayLabel.setTextColor(Color.parseColor("#DA6C0A"));
            viewBinding.wxLabel.setTextColor(Color.parseColor("#99FFC6A7"));
        }
        viewBinding.wxPanel.setVisibility(View.GONE);
        viewBinding.alipayPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * 判断微信是否安装
     */
    public boolean isWxInstall() {
        // Builds a new API object from the config app id instead of reusing api, so it does not
        // depend on initWechatPay having run.
        return WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", "")).isWXAppInstalled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> datas) {
        hideLoadDialog();
        if (datas != null && datas.size() > 0) {
            try {
                data = datas;
                int size = datas.size();
                if (size == 1) {
                    mLin1.setVisibility(View.VISIBLE);
                    String productFeatureStr1 = getProductFeatureStr(datas.get(0));
                    mTv1.setText(productFeatureStr1);
                    // DecimalFormat("#") prints the price with no decimals using half-even
                    // rounding: 19.9 shows as "20" and 28.5 as "28".
                    mTvNumber1Alg.setText("" + (new DecimalFormat("#").format(datas.get(0).getPrice())));
                } else if (size == 2) {
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    String productFeatureStr1 = getProductFeatureStr(datas.get(0));
                    mTv1.setText(productFeatureStr1);
                    mTvNumber1Alg.setText("" + (new DecimalFormat("#").format(datas.get(0).getPrice())));
                    String productFeatureStr2 = getProductFeatureStr(datas.get(1));
                    mTv2.setText(productFeatureStr2);
                    mTvNumber2Alg.setText("" + (new DecimalFormat("#").format(datas.get(1).getPrice())));
                } else if (size == 3) {
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.VISIBLE);
                    String productFeatureStr1 = getProductFeatureStr(datas.get(0));
                    mTv1.setText(productFeatureStr1);
                    mTvNumber1Alg.setText("" + (new DecimalFormat("#").format(datas.get(0).getPrice())));
                    String productFeatureStr2 = getProductFeatureStr(datas.get(1));
                    mTv2.setText(productFeatureStr2);
                    mTvNumber2Alg.setText("" + (new DecimalFormat("#").format(datas.get(1).getPrice())));
                    String productFeatureStr3 = getProductFeatureStr(datas.get(2));
                    mTv3.setText(productFeatureStr3);
                    mTvNumber3Alg.setText("" + (new DecimalFormat("#").format(datas.get(2).getPrice())));
                }
                // The selection and its highlight are reset to the first card after every new
                // list, so the stored index stays inside the list that was just received.
                mTagShopping = 0;
                colorsSet();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showGetDataFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideLoadDialog();
        // A null or failed login closes the screen after a toast. A successful one requests the
        // AI_TOOL product list again.
        if (event == null || !event.isSuccess()) {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            PayInterface.getProductList(FeatureEnum.AI_TOOL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the activity held by the PayDao singleton so it no longer points at this
        // destroyed screen.
        PayDao.getInstance().setActivity(null);
        // Leaving the screen ends the order poll.
        shouldLoading.set(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // Only a successful PayEvent carries an order number to poll. On failure the message is
        // shown, and the + "" turns a null message into the text "null".
        if (event.isSucceed()) {
            // 获取订单状态
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(this, event.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a background thread that polls the order status until a final state is reached. The
     * loop runs while shouldLoading is true. PAID, REFUNDED and CLOSED clear it, as does leaving
     * the screen, and PENDING waits 3 seconds before asking again. When the response is not a
     * success, nothing clears the flag and nothing sleeps, so the loop asks again right away.
     * Results come back to the main thread only through PayResultEvent.
     */
    private void getOrderStatus(final String orderNo) {
        showLoadDialog(true);
        // 开始轮询获取订单信息
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The service is obtained once and reused for every poll on this thread.
                CommonApiService commonApiService = HttpUtils.getInstance().getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> orderResp = commonApiService.orderStatus(new OrderStatusDto(orderNo));
                    // The data is read before success() is checked, but it is only used inside the
                    // success branch.
                    OrderVO orderVo = orderResp.getData();
                    if (orderResp.success()) {
                        // A status not named in this switch neither sleeps nor clears the flag, so
                        // the loop asks again at once.
                        switch (orderVo.getPayStatus()) {
                            case PENDING:
                                try {
                                    // An interrupted sleep is only printed; the loop keeps polling
                                    // while the flag is set.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case PAID:
                                shouldLoading.set(false);
                                // Once paid, the user's features are fetched again. The
                                // "EXTRA_FEATURE2" preference is written as "1" before the fetch
                                // result is checked, so it is set even when the refresh fails.
                                DataResponse<List<UserFeatureVO>> userFeatureResp = commonApiService.userFeatures(new BaseDto());
                                SharePreferenceUtils.put("EXTRA_FEATURE2", "1");
                                if (userFeatureResp.success()) {
                                    // The fresh features are written into the cached login data so
                                    // that later CacheUtils lookups see the new VIP state.
                                    LoginVO loginVO = CacheUtils.getLoginData();
                                    loginVO.setUserFeatures(userFeatureResp.getData());
                                    CacheUtils.setLoginData(loginVO);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;

                            case REFUNDED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;

                            case CLOSED:
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                        }
                    }
                }
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        // Hides the loading dialog that getOrderStatus opened, for both the success and the
        // failure result.
        hideLoadDialog();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                // Failed results carry their text in result, for example the refunded or closed
                // messages from the poll.
                Toast.makeText(this, event.getResult() + "", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    private void showGetDataFail() {
        // The "retry" button requests the AI_TOOL list again. The dialog can be dismissed with
        // back but not by touching outside it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("初始化数据失败，请重试！").setCancelable(true).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getRootVipList(FeatureEnum.AI_TOOL);
            }
        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showPaySuccessDialog() {
        // The dialog is not cancelable, so only "OK" leaves it. That button resets the login date,
        // returns RESULT_OK to the caller and finishes the screen.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("支付成功").setCancelable(false).setPositiveButton("确定", (dialog, which) -> {
            LoginNet.resetLoginDate();
            setResult(RESULT_OK);
            dialog.dismiss();
            PayActivity.this.finish();
        }).show();
    }

    /**
     * Builds an explicit intent for this activity with no extras added.
     */
    public static Intent getIntent(Context context, FeatureEnum productId) {
        Intent intent = new Intent(context, PayActivity.class);
        return intent;
    }
}
