/*
 * Base of the H5 request holders; subclasses add their own fields beside callback.
 */
package com.kwai.kanas.js;

/**
 * The part every call from H5 has: the name of the JS function to call back with a JsResult.
 */
public class JsParams {
    public String callback;
}
