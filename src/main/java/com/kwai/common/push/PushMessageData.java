/*
 * Serializable holder for one parsed push message, filled by PushProcess.createPushByString and
 * read by PushImpl. Title and body live both in direct fields and in an optional nested Content.
 * The getters prefer the direct value and fall back to Content, while the setters write both
 * whenever Content exists.
 */
package com.kwai.common.push;

import android.text.TextUtils;

import java.io.Serializable;

public class PushMessageData implements Serializable {

    private static final long serialVersionUID = -4846666714020969597L;

    /**
     * JSON keys read from the payload by PushProcess; push_notification holds a nested object with
     * its own title and body.
     */
    public static final String SERVER_KEY = "server_key";

    public static final String SOUND = "sound";

    public static final String BODY = "body";

    public static final String TITLE = "title";

    public static final String PUSH_CONTENT = "push_notification";

    public static final String PUSH_BACK = "push_back";

    public static final String PUSH_BADGE = "push_badge";

    public static final String CLICK_PAYLOAD = "click_payload";

    public static final String URI = "uri";

    public static final String ID = "id";

    public static final String PUSH_ID = "push_msg_id";

    public String mPayloadJson = "";

    public String mPushId;

    protected Content mPushContent;

    /**
     * True only when the click_payload value parses as true.
     */
    public boolean mPayloadToPushChannel;

    public String mId;

    public String mUri;

    protected String mTitle;

    protected String mBody;

    public String mSound;

    public String mServerKey;

    /**
     * Value of push_back, sent back to the server by reportArrive.
     */
    public String mPushInfo;

    /**
     * -1 means no badge. The value stays -1 when push_badge is missing or is not an integer, and
     * savePush applies only counts of zero or more.
     */
    public int mBadgeCount = -1;

    public static class Content implements Serializable {
        public String mTitle;
        public String mBody;

    }

    /**
     * For example, an empty mBody with a Content body of Hi returns Hi; a non-empty mBody is
     * returned as is.
     */
    public String getBody() {
        if (TextUtils.isEmpty(mBody) && mPushContent != null) {
            return mPushContent.mBody;
        }
        return mBody;
    }

    /**
     * Creates Content from the current fields on first use; once it exists, later setTitle and
     * setBody calls keep it in step with the fields.
     */
    public Content getPushContent() {

        if (mPushContent == null) {
            mPushContent = new Content();
            mPushContent.mTitle = mTitle;
            mPushContent.mBody = mBody;
        }
        return mPushContent;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(mTitle) && mPushContent != null) {
            return mPushContent.mTitle;
        }
        return mTitle;
    }

    public void setBody(String body) {
        if (mPushContent != null) {
            mPushContent.mBody = body;
        }
        mBody = body;
    }

    public void setPushContent(Content content) {
        mPushContent = content;
    }

    public void setTitle(String title) {
        if (mPushContent != null) {
            mPushContent.mTitle = title;
        }
        mTitle = title;
    }

    @Override
    public String toString() {
        return "PushMessageData{"
                + "mPayloadJson='" + mPayloadJson + '\''
                + ", mPushId='" + mPushId + '\''
                + ", mPushContent=" + mPushContent
                + ", mPayloadToPushChannel=" + mPayloadToPushChannel
                + ", mId='" + mId + '\''
                + ", mUri='" + mUri + '\''
                + ", mTitle='" + mTitle + '\''
                + ", mBody='" + mBody + '\''
                + ", mSound='" + mSound + '\''
                + ", mServerKey='" + mServerKey + '\''
                + ", mPushInfo='" + mPushInfo + '\''
                + ", mBadgeCount=" + mBadgeCount
                + '}';
    }
}
