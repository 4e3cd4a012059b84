/*
 * Describes one purchasable product: app name, key, product key, name, original and current price,
 * and state. Every field is a String with a plain getter and setter.
 */
package com.zaldenor.projection.screen.loginAndVip.model;

/**
 * 商品信息
 */
public class VipGoodsModel {
    /**
     * Three fixed tier labels are shared as public constants. Nothing in this class compares them
     * with productName.
     */
    public static final String FOREVER_VIP = "永久会员";
    public static final String YEAR_VIP = "年度会员";
    public static final String MONTH_VIP = "月度会员";

    private String appName;
    private String key;
    private String productKey;
    private String productName;
    /**
     * Both prices are stored as text, and nothing here parses them, so any arithmetic needs a
     * conversion by the caller.
     */
    private String productOriginalPrice;
    private String productPrice;
    /**
     * The state is free text with no allowed values enforced here.
     */
    private String productState;

    public String getAppName() {
        return appName;
    }

    public String getKey() {
        return key;
    }

    public String getProductKey() {
        return productKey;
    }
    public String getProductName() {
        return productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductState() {
        return productState;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
}
