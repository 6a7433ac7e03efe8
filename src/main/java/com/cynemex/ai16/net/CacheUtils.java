package com.cynemex.ai16.net;

import android.text.TextUtils;

import com.cynemex.ai16.net.common.vo.LoginVO;
import com.cynemex.ai16.net.common.vo.UserFeatureVO;
import com.cynemex.ai16.net.constants.FeatureEnum;
import com.cynemex.ai16.net.constants.SysConfigEnum;
import com.cynemex.ai16.net.util.SharePreferenceUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * The stored account (user name and password) and the cached login data (token, config,
 * features), both kept in SharePreferenceUtils.
 */
public class CacheUtils {
    /** Reads the stored account on every access, so the field and getUserPassword() agree. */
    public static final UserPassword userPassword = new UserPassword();

    public static UserPassword getUserPassword() {
        return userPassword;
    }

    static void saveUser(String userName, String password) {
        SharePreferenceUtils.put("userName", userName);
        SharePreferenceUtils.put("password", password);
    }

    public static LoginVO getLoginData() {
        // Gson returns null for an empty string, so a fresh install or a cleared cache yields an
        // empty LoginVO, never null.
        LoginVO loginVO = new Gson().fromJson((String) SharePreferenceUtils.get("loginData", ""), LoginVO.class);
        return loginVO == null ? new LoginVO() : loginVO;
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put("loginData", new Gson().toJson(loginVO));
    }

    public static boolean getConfigBoolean(String key, boolean def) {
        return getLoginData().getConfigBoolean(key, def);
    }

    public static int getConfigInt(SysConfigEnum key) {
        try {
            // A missing key reads as "0", and a value that is not a number also gives 0.
            return Integer.parseInt(getLoginData().getConfig(key.getKeyName(), "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isLogin() {
        // Logged in only means a non-empty cached token; the stored account is not checked.
        return !TextUtils.isEmpty(getLoginData().token);
    }

    /** Forgets the account and session; the config stays. */
    public static void exitLogin() {
        saveUser("", "");
        // The cached data is reread so the config is kept; only the token and the features are
        // cleared.
        LoginVO loginVO = getLoginData();
        loginVO.token = null;
        loginVO.userFeatures = null;
        setLoginData(loginVO);
    }

    /** Payment is required unless the config says otherwise. */
    public static boolean isNeedPay() {
        return getConfigBoolean(SysConfigEnum.NEED_PAY.getKeyName(), true);
    }

    /** True when a bought feature is neither used up nor expired. */
    public static boolean canUse(FeatureEnum feature) {
        List<UserFeatureVO> features = getLoginData().userFeatures;
        if (features != null) {
            for (UserFeatureVO f : features) {
                // One matching entry is enough. An entry with neither limit always passes, and
                // expireTime is compared in epoch milliseconds.
                if (f.feature == feature && (!f.limitAmount || f.amount > 0)
                        && (!f.limitExpireTime || f.expireTime > System.currentTimeMillis())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class UserPassword {
        public String getUserName() {
            return (String) SharePreferenceUtils.get("userName", "");
        }

        public String getPassword() {
            return (String) SharePreferenceUtils.get("password", "");
        }
    }
}
