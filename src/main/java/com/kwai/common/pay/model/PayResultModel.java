/*
 * Holds the product ID, name and extension of a payment result, and toJSON serialises them to a
 * JSON string.
 */
package com.kwai.common.pay.model;

import android.util.Log;

import org.json.JSONObject;

public class PayResultModel {
    private String extension;
    private String productID;
    private String productName;

    public String getExtension() {
        return extension;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String toJSON() {
        JSONObject jo = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so any field never set is
            // absent from the output rather than written as null.
            jo.put("productID", productID);
            jo.put("productName", productName);
            jo.put("extension", extension);
        } catch (Exception e) {
            Log.e("PayResultModel", e.getMessage());
        }
        return jo.toString();
    }
}
