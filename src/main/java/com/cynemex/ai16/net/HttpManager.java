package com.cynemex.ai16.net;

import android.app.Activity;

import com.cynemex.ai16.net.common.CommonApiService;
import com.cynemex.ai16.net.common.dto.FeedbackDto;
import com.cynemex.ai16.net.common.vo.FindUserPasswordByOrderVO;

/**
 * Account calls for the login, register, feedback and reset screens. Callbacks run on the main
 * thread.
 */
public class HttpManager {

    public interface ISendCode {
        void callback(String msg);
    }

    /** token: empty on failure, then msg says why. */
    public interface IRegisCallback {
        void callback(String token, String msg);
    }

    public interface IFindUserPasswordByOrderVO {
        void callbackIFindUserPasswordByOrderVO(FindUserPasswordByOrderVO vo);

        void error(String msg);
    }

    private static CommonApiService api() {
        // A new proxy is built on every call, but HttpUtils keeps one OkHttpClient, so connections
        // are still shared.
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    /** Sends an SMS code to the phone; the callback gets "---" when sent, else the error text. */
    public static void sendCode(String phone, ISendCode callback, Activity activity) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Object> response = api().sendCode(HttpUtils.body("phone", phone));
            // Unlike the other calls, this one returns through the activity's runOnUiThread.
            // Callers compare the text with "---" to detect success.
            activity.runOnUiThread(() -> callback.callback(response.success() ? "---" : response.getMsg()));
        });
    }

    /** Registers an account; on success the callback gets the new session token first. */
    public static void regis(String userName, String password, IRegisCallback callback) {
        AppExecutors.runNetworkIO(() -> answer(api().register(
                HttpUtils.body("userName", userName, "password", password)), callback));
    }

    /** Registers with the SMS code sent to the phone userName. */
    public static void regisSms(String userName, String password, String code, IRegisCallback callback) {
        AppExecutors.runNetworkIO(() -> answer(api().registerSms(
                HttpUtils.body("userName", userName, "password", password, "code", code)), callback));
    }

    private static void answer(DataResponse<String> response, IRegisCallback callback) {
        // On failure the token is "", so callers test for emptiness. msg is passed in both cases,
        // so on success it is whatever the server sent.
        AppExecutors.runMain(() -> callback.callback(response.success() ? response.getData() : "", response.getMsg()));
    }

    /** Sends feedback; the callback gets "" on success, else the error text. */
    public static void sendCallback(ISendCode callback, FeedbackDto dto) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Object> response = api().feedback(dto);
            // Success is reported as "", so callers tell it apart from an error only by emptiness.
            AppExecutors.runMain(() -> callback.callback(response.success() ? "" : response.getMsg()));
        });
    }

    /** Sets a new password for the account that paid the order orderNo. */
    public static void findUserPasswordByOrder(String orderNo, String password, IFindUserPasswordByOrderVO callback) {
        AppExecutors.runNetworkIO(() -> {
            // Both outcomes reach the callback on the main thread through runMain.
            DataResponse<FindUserPasswordByOrderVO> response = api().findUserPasswordByOrder(
                    HttpUtils.body("orderNo", orderNo, "password", password));
            AppExecutors.runMain(() -> {
                if (response.success()) {
                    callback.callbackIFindUserPasswordByOrderVO(response.getData());
                } else {
                    callback.error(response.getMsg());
                }
            });
        });
    }
}
