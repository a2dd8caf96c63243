/*
 * Holds the state of one page: identity data taken from the Page it was built from, a random UUID,
 * the page it was reached from, and its create, enter and leave times. onEnter and onLeave store
 * elapsedRealtime values, and the query methods compare them against the -1 sentinel to tell
 * whether the page was never shown, is entered, or has left. update replaces only the changeable
 * fields.
 */
package com.kwai.kanas.page;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Page;

import java.util.UUID;

/**
 * 每个PageRecord和一个页面相对应。
 */
@Keep
public class PageRecord {

    //页面唯一标识符，和页面的生命周期相同
    public final UUID uuid;
    public final String name;
    public final String identity;
    public final PageRecord referPage;
    public final String eventId;
    private String mDetails;
    //进入页面或者从后台恢复回来的时间
    private long mEnterTime = -1;
    /**
     * 页面创建时的时间
     */
    private long mCreatedTime = -1;

    //表示创建页面的耗时，仅在做第一次onEnter时会更新
    private long mCreatePageCost = -1;
    //记录离开时间
    private long mLeaveTime = -1;
    // 其他参数
    private String mParams;
    //与此record关联的Element
    private PageElement mElement;
    //页面类型
    private int mPageType;
    //操作类型
    private int mActionType;

    private CommonParams mCommonParams;
    ActivityPageRecord mActivityPageRecord;

    public PageRecord(ActivityPageRecord activityPageRecord, Page page, PageRecord referPage,
                      Long createdTime) {
        this.name = page.name();
        this.identity = page.identity();
        this.eventId = page.eventId();
        this.referPage = referPage;
        uuid = UUID.randomUUID();
        // A created time is passed in when the page appears while the Activity is in the
        // background; null means now.
        if (createdTime == null) {
            createdTime = SystemClock.elapsedRealtime();
        }

        this.mCreatedTime = createdTime;
        mActivityPageRecord = activityPageRecord;
        mParams = page.params();
        mDetails = page.details();
        mPageType = page.pageType();
        mActionType = page.actionType();
        // A separate CommonParams is built here from the page's sdkName, subBiz, needEncrypt and
        // realtime values.
        mCommonParams = CommonParams.builder()
                .sdkName(page.commonParams().sdkName())
                .subBiz(page.commonParams().subBiz())
                .needEncrypt(page.commonParams().needEncrypt())
                .realtime(page.commonParams().realtime())
                .build();
    }

    /**
     * 更新页面时，传入的参数为有变化的参数
     */
    public void update(Page page) {
        // Null params or details keep the previous value, while the action type is always
        // replaced.
        if (page.params() != null) {
            mParams = page.params();
        }
        if (page.details() != null) {
            mDetails = page.details();
        }
        mActionType = page.actionType();
    }

    /**
     * 用于记录进入页面的时间
     */
    public void onEnter(long enterTime) {
        mEnterTime = enterTime;
        // Only the first entry sets the create cost; for example, created at 1000 and entered at
        // 1300 gives 300. Later entries keep that cost and reset the leave time to -1, so the page
        // counts as entered again.
        if (mCreatePageCost < 0) {
            mCreatePageCost = mEnterTime - mCreatedTime;
        } else {
            // 再次进入时，重置 mLeaveTime 为 -1 代表没有离开
            mLeaveTime = -1;
        }
    }

    /**
     * 用于记录离开页面的时间
     */
    public void onLeave(long leaveTime) {
        mLeaveTime = leaveTime;
    }


    public boolean hasEnteredOnce() {
        // Times start at -1, so any recorded entry counts, while a recorded time of exactly 0
        // would not.
        return mEnterTime > 0;
    }

    /**
     * 是否已进入且尚未离开
     */
    public boolean hasEnteredOrResumed() {
        return mEnterTime > 0 && mLeaveTime < 0;
    }

    public boolean isLeaved() {
        // True once a leave time later than the latest entry is set. Entering again resets the
        // leave time and makes this false.
        return mLeaveTime > mEnterTime;
    }

    public long getCreatePageCost() {
        return mCreatePageCost;
    }

    public String getParams() {
        return mParams;
    }

    public long getStayLength() {
        // Meaningful only after onLeave; for example, entered at 1300 and left at 2300 gives 1000.
        // Before a leave, the -1 leave time makes the result negative.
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
        return "PageRecord{"
                + "uuid="
                + uuid
                + ", name='"
                + name
                + '\''
                + ", identity='"
                + identity
                + '\''
                + ", referPage="
                + referPage
                + ", mDetails='"
                + mDetails
                + '\''
                + ", mEnterTime="
                + mEnterTime
                + ", mCreatedTime="
                + mCreatedTime
                + ", mCreatePageCost="
                + mCreatePageCost
                + ", mLeaveTime="
                + mLeaveTime
                + ", stayLength : "
                + getStayLength()
                + ", mParams='"
                + mParams
                + '\''
                + ", mElement="
                + mElement
                + ", mPageType="
                + mPageType
                + ", mActionType="
                + mActionType
                + ", mCommonParams="
                + mCommonParams
                + '}';
    }
}
