/*
 * Holds one page's identity, refer page, params and lifecycle times, and ActivityPageRecord drives
 * it through update, onEnter and onLeave. Times are elapsedRealtime values where -1 means not set,
 * and the state checks are worked out from them. The page's common params are copied into a new
 * CommonParams at construction.
 */
package com.kwai.kanas.page;

import android.support.annotation.Keep;

import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Page;

import java.util.UUID;

@Keep
public class PageRecord {
    public final UUID uuid;
    public final String name;
    public final String identity;
    public final String eventId;
    public final PageRecord referPage;
    ActivityPageRecord mActivityPageRecord;
    private String mDetails;
    /**
     * hasEnteredOnce tests for a value above 0, so the initial -1 means never entered.
     */
    private long mEnterTime = -1;
    private long mCreatedTime = -1;
    /**
     * Set only on the first onEnter and kept after that.
     */
    private long mCreatePageCost = -1;
    private long mLeaveTime = -1;
    private String mParams;
    private PageElement mElement;
    private int mPageType;
    private int mActionType;
    private CommonParams mCommonParams;

    public PageRecord(ActivityPageRecord referActivity, Page page, PageRecord referPage, Long pausedTime) {
        name = page.name();
        identity = page.identity();
        eventId = page.eventId();
        this.referPage = referPage;
        uuid = UUID.randomUUID();
        // A page created in the background counts from the pause; paused at 10000 and entered at
        // 12500 gives a creation cost of 2500.
        mCreatedTime = (null == pausedTime) ? android.os.SystemClock.elapsedRealtime() : pausedTime;
        mActivityPageRecord = referActivity;
        mParams = page.params();
        mDetails = page.details();
        mPageType = page.pageType();
        mActionType = page.actionType();
        mCommonParams = CommonParams.builder()
            .sdkName(page.commonParams().sdkName())
            .subBiz(page.commonParams().subBiz())
            .needEncrypt(page.commonParams().needEncrypt())
            .realtime(page.commonParams().realtime())
            .build();
    }

    public void update(Page page) {
        // Null params or details keep the previous values, while actionType is always overwritten.
        if (page.params() != null) {
            mParams = page.params();
        }

        if (page.details() != null) {
            // details not null
            mDetails = page.details();
        }

        // update actionType
        mActionType = page.actionType();
    }

    public void onEnter(long enterTime) {
        mEnterTime = enterTime;
        // On first entry, cost is enter minus creation, so 4000 and 4300 give 300; a later entry
        // resets the leave time so hasEnteredOrResumed is true again.
        if (mCreatePageCost < 0) {
            mCreatePageCost = mEnterTime - mCreatedTime;
        } else {
            // entered again: clear the previous leave time
            mLeaveTime = -1;
        }
    }

    public void onLeave(long leaveTime) {
        mLeaveTime = leaveTime;
    }

    public boolean hasEnteredOnce() {
        return mEnterTime > 0;
    }

    public boolean hasEnteredOrResumed() {
        return mEnterTime > 0 && mLeaveTime < 0;
    }

    public boolean isLeaved() {
        // After a re-entry mLeaveTime is -1, so this stays false until onLeave gets a later time.
        return mLeaveTime > mEnterTime;
    }

    public long getCreatePageCost() {
        return mCreatePageCost;
    }

    public String getParams() {
        return mParams;
    }

    public long getStayLength() {
        // Meaningful only after a leave; a page entered at 5000 and not yet left gives -5001.
        return mLeaveTime - mEnterTime;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setElement(PageElement element) {
        mElement = element;
    }

    public PageElement getElement() {
        return mElement;
    }

    public int getPageType() {
        return mPageType;
    }

    public int getActionType() {
        return mActionType;
    }

    public CommonParams getCommonParams() {
        return mCommonParams;
    }

    @Override
    public String toString() {
        // Includes referPage's toString, so the output walks the whole refer chain.
        return "PageRecord{" +
            "uuid=" + uuid +
            ", name='" + name + '\'' +
            ", identity='" + identity + '\'' +
            ", referPage=" + referPage +
            ", mDetails='" + mDetails + '\'' +
            ", mEnterTime=" + mEnterTime +
            ", mCreatedTime=" + mCreatedTime +
            ", mCreatePageCost=" + mCreatePageCost +
            ", mLeaveTime=" + mLeaveTime +
            ", stayLength : " + getStayLength() +
            ", mParams='" + mParams + '\'' +
            ", mElement=" + mElement +
            ", mPageType=" + mPageType +
            ", mActionType=" + mActionType +
            ", mCommonParams=" + mCommonParams +
            '}';
    }
}
