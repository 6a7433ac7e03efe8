package com.cynemex.ai16.entity;

/**
 * A named notice to another screen, e.g. "rightIcons".
 */
public class SecondaryEventbus {
    public String type;

    /**
     * type is stored as given, with no check against known names.
     */
    public SecondaryEventbus(String type) {
        this.type = type;
    }
}
