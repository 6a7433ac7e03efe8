package com.cynemex.ai16.net.common.vo;

/**
 * The account whose password was reset.
 */
public class FindUserPasswordByOrderVO {
    /**
     * Filled by Gson from the field name, and null when the server leaves it out.
     */
    public String userName;
}
