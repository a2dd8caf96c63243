/*
 * Carries one anti-addiction status snapshot and converts it to and from org.json objects.
 * toAddictionInfo builds an instance from a server-style JSON object, and toJSONObject writes the
 * same keys back, so a parsed object round-trips except for interval, which neither method
 * touches. The constants give the values that status, remindStatus and remindWay are compared
 * against.
 */
package com.kwai.common.antiaddict;

import android.text.TextUtils;

import org.json.JSONObject;

public class AddictionInfo {

    /**
     * 正常
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * Shares the value 0 with STATUS_NORMAL but applies to remindStatus, which isRemindNormal
     * tests.
     */
    public static final int STATUS_REMIND_NORMAL = 0;
    /**
     * 时间限制
     */
    public static final int STATUS_REMIND_TIME_LIMIT_TIP = 1;
    public static final int STATUS_VISITOR_TIME_LIMIT = 1;
    /**
     * Values for remindWay; 0 is also what remindWay keeps when remind_way is absent from the
     * parsed JSON.
     */
    public static final int STATUS_REMIND_WAY_NO_SHOW = 0;
    public static final int STATUS_REMIND_WAY_ALERT = 1;
    public static final int STATUS_REMIND_WAY_TOAST = 2;
    public static final int REMIND_WAY_CERTIFICATION = 3;

    /**
     * Returns null for a null input; missing keys fall back to the optX defaults (false, 0), so a
     * JSON object without status reads as normal.
     */
    public static AddictionInfo toAddictionInfo(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        AddictionInfo addictInfo = new AddictionInfo();
        addictInfo.setCanClose(jsonObject.optBoolean("canClose"));
        // subMessage wins over message: {"subMessage":"a","message":"b"} yields message "a"; if
        // subMessage is empty and message is absent or JSON null, message keeps its initial empty
        // string.
        String subMessage = jsonObject.optString("subMessage");
        if (!TextUtils.isEmpty(subMessage)) {
            addictInfo.setMessage(subMessage);
        } else {
            if (!jsonObject.isNull("message"))
                addictInfo.setMessage(jsonObject.optString("message"));
        }
        addictInfo.setStatus(jsonObject.optInt("status"));
        addictInfo.setAnonymous(jsonObject.optBoolean("anonymous"));
        addictInfo.setRemindStatus(jsonObject.optInt("remind_status"));
        addictInfo.setGameTimeLeft(jsonObject.optInt("gameTimeLeft"));
        try {
            // getJSONObject throws when remind_way is missing or is not an object; the catch
            // leaves remindWay at 0 instead of failing the whole parse.
            JSONObject remindObj = jsonObject.getJSONObject("remind_way");
            addictInfo.setRemindWay(remindObj.optInt("type"));
        } catch (Exception e) {
        }
        return addictInfo;
    }

    /**
     * 是否可关闭
     */
    private boolean canClose;
    private boolean anonymous;

    /**
     * 消息
     */
    private String message = "";

    /**
     * 0：正常 1：时间限制
     */
    private int status;

    /**
     * @see #STATUS_REMIND_NORMAL
     * @see #STATUS_REMIND_TIME_LIMIT_TIP
     */
    private int remindStatus;

    /**
     * @see #STATUS_REMIND_WAY_NO_SHOW,
     * @see #STATUS_REMIND_WAY_ALERT,
     * @see #STATUS_REMIND_WAY_TOAST,
     * @see #REMIND_WAY_CERTIFICATION
     */
    private int remindWay = 0;

    private int gameTimeLeft;
    /**
     * Can be set and read, but toAddictionInfo never fills it and toJSONObject never writes it.
     */
    private long interval;

    public int getGameTimeLeft() {
        return gameTimeLeft;
    }

    public long getInterval() {
        return interval;
    }

    public String getMessage() {
        return message;
    }

    public int getRemindStatus() {
        return remindStatus;
    }

    public int getRemindWay() {
        return remindWay;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isCanClose() {
        return canClose;
    }

    /**
     * True when status is 0, which also covers a parsed object whose JSON lacked status.
     */
    public boolean isNormal() {
        return status == STATUS_NORMAL;
    }

    public boolean isRemindNormal() {
        return remindStatus == STATUS_REMIND_NORMAL;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setGameTimeLeft(int gameTimeLeft) {
        this.gameTimeLeft = gameTimeLeft;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemindStatus(int remindStatus) {
        this.remindStatus = remindStatus;
    }

    public void setRemindWay(int remindWay) {
        this.remindWay = remindWay;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Writes message only when it is non-empty and nests remindWay under remind_way.type, matching
     * what toAddictionInfo reads, so parsing this output restores the same fields.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("canClose", canClose);
            jsonObject.put("gameTimeLeft", gameTimeLeft);
            if (!TextUtils.isEmpty(message))
                jsonObject.put("message", message);
            jsonObject.put("anonymous", anonymous);
            jsonObject.put("remind_status", remindStatus);
            JSONObject remindObj = new JSONObject();
            remindObj.put("type", remindWay);
            jsonObject.put("remind_way", remindObj);
        } catch (Exception e) {

        }
        return jsonObject;
    }
}
