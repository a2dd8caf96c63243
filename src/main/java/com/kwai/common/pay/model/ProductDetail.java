/*
 * Describes a purchasable product: its title, ID and description, its price both as a display
 * string and as a micro-unit number, a currency code, and the raw JSON it came from. The class
 * implements Serializable.
 */
package com.kwai.common.pay.model;

import java.io.Serializable;

public
class ProductDetail implements Serializable {

    /**
     * 商品名称
     */
    private String title;
    /**
     * 商品ID
     */
    private String productId;
    /**
     * 商品备注说明
     */
    private String des;
    /**
     * 商品价格数值（微单位，需要除以10^6）
     */
    private long   micros_price;
    /**
     * 商品价格和符号
     */
    private String price;
    /**
     * 货币代码
     */
    private String price_currency_code;

    /**
     * 原始json数据
     */
     private String rawData;

    public
    String getDes() {
        return des;
    }

    /**
     * Divide by 1,000,000 to get the amount: 1990000 gives 1.99 in the currency named by
     * price_currency_code. The default 0 is returned when the field was never set.
     */
    public
    long getMicros_price() {
        return micros_price;
    }

    /**
     * The preformatted text with its currency symbol, independent of micros_price; no code here
     * keeps the two in step.
     */
    public
    String getPrice() {
        return price;
    }

    public
    String getPrice_currency_code() {
        return price_currency_code;
    }

    public
    String getProductId() {
        return productId;
    }

    public
    String getRawData() {
        return rawData;
    }

    public
    String getTitle() {
        return title;
    }

    public
    void setDes(final String des) {
        this.des = des;
    }

    public
    void setMicros_price(final long micros_price) {
        this.micros_price = micros_price;
    }

    public
    void setPrice(final String price) {
        this.price = price;
    }

    public
    void setPrice_currency_code(final String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public
    void setProductId(final String productId) {
        this.productId = productId;
    }

    public
    void setRawData(final String rawData) {
        this.rawData = rawData;
    }

    public
    void setTitle(final String title) {
        this.title = title;
    }
}
