/*
 * Holds a layer's type and name, which only parse fills from one layer JSON object.
 */
package com.mintegral.msdk.appwall.entity;

import org.json.JSONObject;

public final class Layer {
    private int id;                 // 布局ID
    private String type;
    private String name;

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name;
    }


    /**
     * Returns null for null input, and missing keys become 0 or empty strings. AppWallTemplate
     * drops the null results.
     */
    public static Layer parse(JSONObject layer) {
        Layer NbLayer = null;
        try {
            if (layer != null) {
                NbLayer = new Layer();
                NbLayer.id = layer.optInt("id");
                NbLayer.name = layer.optString("name");
                NbLayer.type = layer.optString("type");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return NbLayer;
    }
}
