/*
 * Body of the orderStatus call, naming the order by its number.
 */
package com.cynemex.ai16.net.common.dto;

public class OrderStatusDto {
    public String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
