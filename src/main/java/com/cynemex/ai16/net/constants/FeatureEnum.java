package com.cynemex.ai16.net.constants;

/**
 * Paid features a product grants.
 */
public enum FeatureEnum {
    /**
     * Tests wait for CacheUtils.canUse(AI_TOOL) to turn true once an order is paid.
     */
    AI_TOOL
}
