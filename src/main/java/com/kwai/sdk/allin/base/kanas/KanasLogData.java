/*
 * Mutable bean with a getter and setter per field and no checks or defaults beyond Java's own:
 * strings and the Bundle start null, numbers start at 0 and realTime starts false, so a reader
 * cannot tell an unset int from a 0 that was set. Nothing in the class links a field to a
 * particular KanasLogType; every setter accepts any value.
 */
package com.kwai.sdk.allin.base.kanas;

import android.os.Bundle;

/**
 * One log for KanasManager.reportData: its type picks the Kanas event it becomes, and the other
 * values fill that event.
 */
public class KanasLogData {
    /**
     * Null until set; nothing here requires it before the object is passed on.
     */
    private KanasLogType kanasLogType;
    private String action;
    /**
     * Stored as given, not copied, so later changes to the caller's Bundle show up through
     * getParams.
     */
    private Bundle params;
    private String details;
    private String subBiz;
    private boolean realTime;
    /**
     * Separate from kanasLogType and actionType; each int is stored as passed, with no range
     * check.
     */
    private int type;
    private int status;
    private int operationType;
    private String sessionId;
    /**
     * A plain long that stays 0 until set; nothing here fills in the current time.
     */
    private long createTime;
    private String name;
    private int actionType;
    private int mode;
    private int source;

    public KanasLogType getKanasLogType() {
        return kanasLogType;
    }

    public void setKanasLogType(KanasLogType kanasLogType) {
        this.kanasLogType = kanasLogType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
