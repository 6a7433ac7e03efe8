/*
 * Event object carrying one path string, set by its constructor.
 */
package com.cynemex.ai16.entity;

public class EventStrImgInput {
    public String path;

    public EventStrImgInput(String path) {
        this.path = path;
    }
}
