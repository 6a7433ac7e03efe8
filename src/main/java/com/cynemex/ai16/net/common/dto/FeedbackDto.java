/*
 * Feedback request body; Gson sends its three public fields as JSON keys of the same names.
 */
package com.cynemex.ai16.net.common.dto;

public class FeedbackDto {
    public String type;
    public String contact;
    public String content;

    public FeedbackDto(String type, String contact, String content) {
        this.type = type;
        this.contact = contact;
        this.content = content;
    }
}
