package com.cynemex.ai16.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * Cached login state: the session token (empty when logged out), the server config and the
 * features the account has bought.
 */
public class LoginVO {
    public String token;
    public Map<String, String> config;
    public List<UserFeatureVO> userFeatures;

    public String getConfig(String key, String def) {
        String value = config == null ? null : config.get(key);
        // An empty value counts as missing, so "" falls back to def.
        return value == null || value.isEmpty() ? def : value;
    }

    public boolean getConfigBoolean(String key, boolean def) {
        String value = getConfig(key, null);
        // Only "true" or "1" read as true. Any other set value, such as "yes", gives false rather
        // than def.
        return value == null ? def : "true".equals(value) || "1".equals(value);
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
