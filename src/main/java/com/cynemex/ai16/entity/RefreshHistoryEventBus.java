package com.cynemex.ai16.entity;

/**
 * The writing history changed.
 */
public class RefreshHistoryEventBus {
}
