package com.cynemex.ai16.net;

import com.cynemex.ai16.net.common.CommonApiService;
import com.cynemex.ai16.net.common.vo.LoginVO;
import com.cynemex.ai16.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;

public class NetManager {

    /**
     * Logs in; on success the account and the login data are stored. The result is posted as
     * AutoLoginEvent.
     */
    public static void logNet(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .login(HttpUtils.body("userName", userName, "password", password));
            if (response.success()) {
                // Both are stored only on success and before the event, so subscribers already see
                // isLogin() true. A failed login keeps the previous cache.
                CacheUtils.saveUser(userName, password);
                CacheUtils.setLoginData(response.getData());
            }
            // Posted from the network thread.
            EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
        });
    }
}
