package com.cynemex.ai16.entity;

/**
 * A template's collect or history state changed.
 */
public class RefreshCreationListDataEventBus {
}
