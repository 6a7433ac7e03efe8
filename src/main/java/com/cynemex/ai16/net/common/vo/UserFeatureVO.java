package com.cynemex.ai16.net.common.vo;

import com.cynemex.ai16.net.constants.FeatureEnum;

/**
 * A feature the account owns: amount is the number of uses left when limitAmount, expireTime
 * the end (ms) when limitExpireTime.
 */
public class UserFeatureVO {
    public FeatureEnum feature;
    public boolean limitAmount;
    /**
     * Counts down only when limitAmount is true; without that flag the value says nothing.
     */
    public int amount;
    public boolean limitExpireTime;
    /**
     * End time in milliseconds, meaningful only when limitExpireTime is true.
     */
    public long expireTime;
}
