/*
 * Holds in public fields an element an H5 page reports, beside the inherited callback name.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

/**
 * An element shown on an H5 page; elementParams and content may be any JSON value.
 */
public class JsElement extends JsParams {
    public String action;
    public JsonElement elementParams;
    public JsonElement content;
}
