/*
 * Parses a raw push payload string into PushMessageData. The payload may be a JSON object or an
 * array of objects whose keys are merged into one object. Every field is then read as text through
 * getValue, so missing keys become empty strings rather than errors.
 */
package com.kwai.common.push;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.internal.log.KwaiSDKlog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PushProcess {

    /**
     * Malformed JSON throws JSONException to the caller. Any other top-level value, such as a
     * number, leaves the object empty, so every field is empty and the badge count is -1.
     */
    public static PushMessageData createPushByString(String payload) throws JSONException {
        PushMessageData pushMessage = new PushMessageData();
        String payloadJson = "";
        try {
            JSONObject payloadObj = new JSONObject();
            Object objJson = new JSONTokener(payload).nextValue();
            if (objJson instanceof JSONObject) {
                payloadObj = (JSONObject) objJson;
            } else if (objJson instanceof JSONArray) {
                JSONArray jsonArr = (JSONArray) objJson;
                // Keys from later elements overwrite earlier ones. Each element must be an object;
                // otherwise the cast throws ClassCastException, which this method does not catch.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject innerObj = (JSONObject) jsonArr.get(i);
                    Iterator<String> iterator = innerObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        payloadObj.putOpt(key, innerObj.getString(key));
                    }
                }
            }
            payloadJson = payloadObj.toString();
            pushMessage.mPayloadToPushChannel = Boolean.parseBoolean(getValue(payloadObj, PushMessageData.CLICK_PAYLOAD));
            pushMessage.mId = getValue(payloadObj, PushMessageData.ID);
            pushMessage.mPushId = getValue(payloadObj, PushMessageData.PUSH_ID);
            pushMessage.mUri = getValue(payloadObj, PushMessageData.URI);
            // setTitle and setBody run before any Content is attached, so they set only the direct
            // fields.
            pushMessage.setTitle(getValue(payloadObj, PushMessageData.TITLE));
            pushMessage.setBody(getValue(payloadObj, PushMessageData.BODY));
            pushMessage.mSound = getValue(payloadObj, PushMessageData.SOUND);
            pushMessage.mServerKey = getValue(payloadObj, PushMessageData.SERVER_KEY);
            pushMessage.mPushInfo = getValue(payloadObj, PushMessageData.PUSH_BACK);
            // String.valueOf turns a nested object into its JSON text, so push_notification may
            // hold either an object or a string of JSON. Text that does not parse is logged and
            // leaves Content unset.
            String pushContent = getValue(payloadObj, PushMessageData.PUSH_CONTENT);
            if (!TextUtils.isEmpty(pushContent)) {
                try {
                    PushMessageData.Content content = new PushMessageData.Content();
                    JSONObject pushSubContentObj = new JSONObject(pushContent);
                    content.mTitle = getValue(pushSubContentObj, PushMessageData.TITLE);
                    content.mBody = getValue(pushSubContentObj, PushMessageData.BODY);
                    pushMessage.setPushContent(content);
                } catch (JSONException e) {
                    Log.e("push_click", e.getMessage());
                }
            }
            try {
                // A missing key yields the empty string, for which Integer.valueOf throws
                // NumberFormatException, giving -1; a push_badge of 5 gives 5.
                pushMessage.mBadgeCount = Integer.valueOf(getValue(payloadObj, PushMessageData.PUSH_BADGE));
            } catch (NumberFormatException e) {
                pushMessage.mBadgeCount = -1;
            }
            pushMessage.mPayloadJson = payloadJson;
        } catch (JSONException e) {
            throw e;
        }
        return pushMessage;
    }

    /**
     * Returns the value as text, or an empty string when the key is missing; a JSON null becomes
     * the text null.
     */
    public static String getValue(JSONObject jt, String key) {
        String value = "";
        try {
            value = String.valueOf(jt.get(key));
        } catch (JSONException e) {
            KwaiSDKlog.d("push", "get push info:" + e.getMessage());
        }
        return value;
    }
}
