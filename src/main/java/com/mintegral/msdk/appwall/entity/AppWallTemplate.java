/*
 * Parses one tab template from JSON, including its optional feed settings through UnitConfig.parse
 * and its layer list through Layer.parse. Only parse sets the fields, and getters read them. Any
 * exception stops parsing and prints its trace, and the template comes back with whatever was set
 * before the failure.
 */
package com.mintegral.msdk.appwall.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppWallTemplate {
    private int id;                 // 模板ID
    private String template;        // 模板名称
    private String name;               // Tab名称
    private int category;           // 模板类别
    private int acn;
    private int aqn;
    private UnitConfig feed;               // 子unitId配置
    private List<Layer> layers;

    public final int getAqn() {
        return aqn;
    }

    public final int getAcn() {
        return acn;
    }

    public final int getId() {
        return id;
    }

    public final String getTemplateName() {
        return name;
    }

    public final int getCategory() {
        return category;
    }

    public final List<Layer> getLayers() {
        return layers;
    }

    public final UnitConfig getFeed() {
        return feed;
    }

    public static AppWallTemplate parse(JSONObject template) {
        AppWallTemplate appWallTemplate = null;
        try {
            if (template != null) {
                appWallTemplate = new AppWallTemplate();
                appWallTemplate.id = template.optInt("id");
                appWallTemplate.template = template.optString("template");
                appWallTemplate.category = template.optInt("category");
                appWallTemplate.name = template.optString("name");
                // aqn defaults to 25 when absent, and the default for acn depends on the id:
                // {"id":1} gives acn 15, while {"id":7} gives 12.
                appWallTemplate.aqn = template.optInt("aqn", 25);
                if (template.optInt("id") == 1) {
                    appWallTemplate.acn = template.optInt("acn", 15);
                } else {
                    appWallTemplate.acn = template.optInt("acn", 12);
                }
                // Without a feed object, feed stays null.
                JSONObject feed = template.optJSONObject("feed");
                if (feed != null) {
                    appWallTemplate.feed = UnitConfig.parse(feed);
                }
                // A missing or empty layers array leaves layers null, not an empty list, and null
                // entries are skipped.
                JSONArray layers = template.optJSONArray("layers");
                if (layers != null && layers.length() > 0) {
                    List<Layer> layerList = new ArrayList<>();
                    for (int i = 0; i < layers.length(); i++) {
                        // A non-null entry that is not an object throws ClassCastException here.
                        // The outer catch handles it, so layers stays unset.
                        Layer nbLayer = Layer.parse((JSONObject) layers.opt(i));
                        if(nbLayer != null) {
                            layerList.add(nbLayer);
                        }
                    }
                    appWallTemplate.layers = layerList;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return appWallTemplate;
    }
}
