package com.cynemex.ai16.net.common.vo;

import com.cynemex.ai16.net.constants.FeatureEnum;

/**
 * What a product grants: a number of uses (limitAmount), a time span (limitExpireTime), or,
 * with neither, the feature for good.
 */
public class ProductFeatureVO {
    /**
     * Both limits may be set together. CacheUtils.canUse then needs uses left and an unexpired
     * time.
     */
    public FeatureEnum feature;
    public boolean limitAmount;
    public int amount;
    public boolean limitExpireTime;
    public int expireLength;
    public ExpireUnit expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public String getAmountDesc() {
        // An amount of 5 gives "5次".
        return amount + "次";
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public ExpireUnit getExpireUnit() {
        return expireUnit;
    }

    public enum ExpireUnit {
        /**
         * The unit text carries no number; 3 with MONTH reads "3个月" when the two are joined.
         */
        DAY("天"), MONTH("个月"), YEAR("年");

        private final String desc;

        ExpireUnit(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
