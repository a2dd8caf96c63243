/*
 * Names the HTTP methods. getValue gives the verb that HttpClient passes to setRequestMethod.
 * fromName throws IllegalArgumentException for unknown names.
 */
package com.kuaishou.android.security.features.license.network;

public enum HttpMethod {
    /**
     * POST
     */
    POST("POST"),

    /**
     * GET
     */
    GET("GET");

    private String value;

    private HttpMethod(String value) {
        this.value = value;
    }

    public static HttpMethod fromName(String name) {
        return Enum.valueOf(HttpMethod.class, name);
    }

    public String getValue() {
        return value;
    }
}
