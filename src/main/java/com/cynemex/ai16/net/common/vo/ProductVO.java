/*
 * A listed product: its id is sent to createOrder, and each ProductFeatureVO says what buying it
 * grants.
 */
package com.cynemex.ai16.net.common.vo;

import java.util.List;

public class ProductVO {
    public String id;
    public double price;
    public List<ProductFeatureVO> productFeatures;

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public double getPrice() {
        return price;
    }
}
