/*
 * Event object carrying one path string, set by its constructor.
 */
package com.cynemex.ai16.entity;

public class EventRefresh {
    public String path;

    public EventRefresh(String path) {
        this.path = path;
    }
}
