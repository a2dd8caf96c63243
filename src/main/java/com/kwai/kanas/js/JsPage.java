/*
 * Holds in public fields the page an H5 page reports; its int status is kept as sent.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

/**
 * The page an H5 page makes current; pageParams and content may be any JSON value.
 */
public class JsPage extends JsParams {
    public String page;
    public int status;
    public JsonElement pageParams;
    public JsonElement content;
}
