/*
 * Holds in public fields a task event an H5 page reports; the int codes are kept as sent, with no
 * range check here.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

/**
 * A task event from an H5 page; the numbers take the values of ClientEvent.TaskEvent's Type,
 * Status and OperationType.
 */
public class JsTask extends JsParams {
    public String action;
    public int taskType;
    public int status;
    public int operationType;
    public String sessionId;
    public JsonElement elementParams;
    public JsonElement content;
}
