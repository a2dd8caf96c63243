/*
 * getData flattens the JsonElement: {"status":2} comes back as the text {"status":2}, a string
 * "done" as done without quotes, and a JSON null as null.
 */
package com.kwai.common.mock.pay.bean;

import com.google.gson.JsonElement;

/**
 * Response of /api/order/query. Like the other pay API beans its code is an int and only 1 counts
 * as success. data holds the order state, such as {"status":2}.
 */
public class QueryOrderBean {
    private int code;
    private JsonElement data;

    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * data as JSON text (a string value is returned as it is), or null when absent.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
