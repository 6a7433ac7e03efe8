/*
 * Each constant carries the string key under which one server config value is stored, so callers
 * look values up through getKeyName rather than literal text.
 */
package com.cynemex.ai16.net.constants;

/**
 * Keys of the server config (LoginVO.getConfig).
 */
public enum SysConfigEnum {
    AITOOL_ENABLE_TEXTCENSOR("aitool_enable_textcensor"),
    AITOOL_CONTINUOUS_CHAT_COUNT("aitool_continuous_chat_count"),
    NEED_SMS_VERIFICATION_CODE("need_sms_verification_code"),
    NEED_PAY("need_pay");

    private final String keyName;

    SysConfigEnum(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }
}
