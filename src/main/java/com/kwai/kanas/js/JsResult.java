/*
 * Plain reply for an H5 callback; unset fields stay 0 and null.
 */
package com.kwai.kanas.js;

/**
 * What is handed to the H5 callback: result 1 for success, or an error code with its message.
 */
public class JsResult {
    public int result;
    public String error_msg;
}
