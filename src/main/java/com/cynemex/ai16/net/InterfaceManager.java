package com.cynemex.ai16.net;

import android.app.Activity;

import com.cynemex.ai16.net.common.CommonApiService;
import com.cynemex.ai16.net.common.vo.LoginVO;
import com.cynemex.ai16.net.common.vo.OrderVO;
import com.cynemex.ai16.net.common.vo.ProductVO;
import com.cynemex.ai16.net.common.vo.UserFeatureVO;
import com.cynemex.ai16.net.constants.FeatureEnum;
import com.cynemex.ai16.net.constants.PayTypeEnum;
import com.cynemex.ai16.net.event.DeleteUserEvent;
import com.cynemex.ai16.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterfaceManager {

    static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class LoginNet {

        /** Loads the server config into the cached login data (used while logged out). */
        public static void loadConfigs() {
            AppExecutors.runNetworkIO(() -> {
                // On failure the cached config is left unchanged and no event is posted.
                DataResponse<Map<String, String>> response = api().config(new BaseDto());
                if (response.success()) {
                    // The cache is reread right before writing, so only the config changes and the
                    // token and features stay as stored.
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.config = response.getData();
                    CacheUtils.setLoginData(loginVO);
                }
            });
        }

        /** Deletes the logged-in account; the result is posted as DeleteUserEvent. */
        public static void logoutAccount(String content) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Object> response = api().deleteAccount(HttpUtils.body("content", content));
                if (response.success()) {
                    // The cache is cleared only on success. The event is posted either way, from
                    // the network thread.
                    CacheUtils.exitLogin();
                }
                EventBus.getDefault().post(new DeleteUserEvent(response.success(), response.getMsg()));
            });
        }

        /** Refreshes the cached features of the account (after a purchase). Posts no event. */
        public static void resetLoginDate() {
            AppExecutors.runNetworkIO(LoginNet::loadUserFeatures);
        }

        /** Blocking: caches the account's features with the uses left, as the server has them now. */
        public static void loadUserFeatures() {
            // This blocks, so it must run off the main thread; on failure the old feature list
            // stays.
            DataResponse<List<UserFeatureVO>> response = api().userFeatures(new BaseDto());
            if (response.success()) {
                LoginVO loginVO = CacheUtils.getLoginData();
                loginVO.setUserFeatures(response.getData());
                CacheUtils.setLoginData(loginVO);
            }
        }
    }

    public static class PayInterface {

        /** Posts the products of the feature as an ArrayList<ProductVO>, empty when the call fails. */
        public static void getProductList(FeatureEnum feature) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<ArrayList<ProductVO>> response = api().productList(HttpUtils.body("feature", feature.name()));
                // The event is the bare list. A failure, or success with null data, gives an empty
                // list.
                ArrayList<ProductVO> list = response.success() ? response.getData() : null;
                EventBus.getDefault().post(list == null ? new ArrayList<ProductVO>() : list);
            });
        }

        /**
         * Creates an order for the product and hands it to PayDao, which posts the PayEvent. A
         * failed order is posted as a failed PayEvent.
         */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String extra, String remark) {
            AppExecutors.runNetworkIO(() -> {
                // PayDao uses its own activity from setActivity, not this one. Without that
                // activity, Alipay opens no cashier and a failed PayEvent is posted.
                DataResponse<OrderVO> response = api().createOrder(HttpUtils.body("productId", product.id, "payType", payType.name()));
                if (response.success()) {
                    // Called on this network thread, which the blocking payV2 requires.
                    PayDao.getInstance().pay(payType, response.getData());
                } else {
                    // The orderNo is null because no order was created.
                    EventBus.getDefault().post(new PayEvent(false, null, response.getMsg()));
                }
            });
        }
    }
}
