package com.cynemex.ai16.net;

/**
 * Empty request body; the token header says who asks.
 */
public class BaseDto {
}
