/*
 * Tracks the pages shown inside one activity and reports show and leave events through
 * PageEventLogger. The activity itself is the first record, stored in pageRecords under its own
 * identity. showPage either adds a new PageRecord or switches to or updates a known one. A switch
 * reports a leave for the current page and then a show for the next. onBackground and
 * enterActivity set the foreground flag. While the activity is in the background and its own
 * record is current, nothing is reported, and pausedTime becomes the creation time of pages added
 * then.
 */
package com.kwai.kanas.page;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.kanas.PageEventLogger;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

import java.util.HashMap;
import java.util.Map;

public class ActivityPageRecord extends PageRecord {
    private PageEventLogger eventReporter;
    public final int activityHash;
    /**
     * Keyed by page identity; a page whose identity is already present replaces that entry.
     */
    private Map<String, PageRecord> pageRecords = new HashMap<>();
    private PageRecord currentPage;
    private boolean foreground;
    /** Time the activity went to background, used as creation time of later pages */
    private Long pausedTime;
    /** Set once the activity has been left */
    private boolean leaving;

    public ActivityPageRecord(Activity activity, PageRecord parentPage, PageEventLogger eventReporter) {
        super(null, Page.builder().name(activity.getClass().getCanonicalName()).build(), parentPage, null);
        activityHash = activity.hashCode();
        // super received null as the owning activity, so the record links itself here.
        mActivityPageRecord = this;
        currentPage = this;
        foreground = true;
        this.eventReporter = eventReporter;
        // Because the activity is stored here too, a size of 2 later means exactly one page
        // besides the activity.
        pageRecords.put(identity, this);
    }

    /**
     * Marks the activity as moved to background
     */
    public void onBackground() {
        foreground = false;
        pausedTime = android.os.SystemClock.elapsedRealtime();
    }

    public void showPage(Page page) {
        // If a page arrives before the activity itself was ever shown, the activity is reported
        // first so its show comes before the page's.
        if (foreground && currentPage instanceof ActivityPageRecord
                && !currentPage.hasEnteredOnce()) {
            // activity itself not yet reported as shown
            reportShow(null, null, null);
        }

        if (page == null) {
            updatePageRecord(Page.builder().name(currentPage.name).build());
        } else if (!pageRecords.containsKey(page.identity())
                || (!foreground && pageRecords.get(identity) instanceof ActivityPageRecord
                && TextUtils.equals(identity, page.identity()))) {
            // Reached for an unknown identity, or in the background when the page's identity
            // equals the activity's own; that case stores a new PageRecord in place of the
            // activity's entry.
            addRecord(page);
        } else {
            updatePageRecord(page);
        }
    }

    public void enterActivity(@Nullable Integer actionType) {
        foreground = true;
        pausedTime = null;
        // A first entry passes the record's page type as the action type, while later entries pass
        // the given actionType.
        if (currentPage instanceof ActivityPageRecord
                || leaving) {
            reportShow(
                    currentPage.hasEnteredOnce() ? actionType : Integer.valueOf(currentPage.getPageType()),
                    null,
                    null);
        }
    }

    public void leaveActivity(@Nullable Integer actionType) {
        // Nothing in this class resets leaving, so every later enterActivity re-reports a show.
        leaving = true;
        reportLeave(actionType);
    }

    public PageRecord getCurrentPage() {
        return currentPage;
    }

    @Nullable
    public PageRecord findRecord(PageTag pageTag) {
        return pageRecords.get(pageTag.pageIdentity());
    }

    private void reportShow(Integer actionType,
                            Integer status,
                            Long createDuration) {
        if (isInBackground()) {
            // 后台跳过
            return;
        }

        int enterType = getEnterType();
        // Enter type 3 (entered before) with no leave since the last enter counts as a repeated
        // resume and is dropped.
        if (enterType == 3 && currentPage.hasEnteredOrResumed()) {
            // 重复resume上报去重
            return;
        }

        // onEnter runs before the event is added, so the record carries its enter time and, on a
        // first entry, its creation cost.
        currentPage.onEnter(android.os.SystemClock.elapsedRealtime());

        // activityResume holds only on a first enter while not in the foreground; fromBg also
        // needs exactly one page besides the activity to be recorded.
        boolean activityResume = enterType == 1
                && !foreground;
        boolean fromBg = activityResume && pageRecords.size() == 2;
        eventReporter.addPageShowEvent(
                currentPage,
                getPageShowType(),
                enterType,
                actionType,
                status,
                createDuration,
                fromBg,
                activityResume);
    }

    /**
     * Reports that the current page was left
     */
    private void reportLeave(Integer actionType) {
        if (isInBackground()) {
            // skipped in background
            return;
        }

        // Reported only for a page that was entered and not left since, so repeated leaves produce
        // one event.
        if (currentPage.hasEnteredOnce()
                && currentPage.hasEnteredOrResumed()
                && !currentPage.isLeaved()) {
            currentPage.onLeave(android.os.SystemClock.elapsedRealtime());
            eventReporter.addPageShowEvent(
                    currentPage,
                    getPageShowType(),
                    2,
                    actionType,
                    null,
                    null,
                    false,
                    false);
        }
    }

    private void addRecord(Page page) {
        // A current page that was never reported is shown first, so the leave below has a show to
        // close.
        if (!currentPage.hasEnteredOnce()) {
            reportShow(currentPage.getActionType(), null, null);
        }

        // in background the new page refers to the activity's own refer page
        PageRecord referPage = !foreground && currentPage instanceof ActivityPageRecord
                ? this.referPage : currentPage;
        // pausedTime is non-null only between onBackground and enterActivity, so pages added then
        // measure their creation cost from the pause.
        PageRecord pageRecord = new PageRecord(this, page, referPage, pausedTime);
        // register the new page
        pageRecords.put(page.identity(), pageRecord);
        // The new page's action type labels both the leave of the old page and the show of the new
        // one.
        int actionType = pageRecord.getActionType();
        // leave the current page
        reportLeave(actionType);
        // Must change between the two reports, because the leave applies to the old page and the
        // show to the new one.
        currentPage = pageRecord;
        reportShow(actionType, page.status(), page.createDuration());
    }

    private void updatePageRecord(Page page) {
        PageRecord pageRecord = pageRecords.get(page.identity());
        // Params, details and action type are merged before any show, so the event sees the
        // updated values.
        pageRecord.update(page);
        if (currentPage != pageRecord) {
            // switch to another recorded page
            int actionType = pageRecord.getActionType();
            reportLeave(actionType);
            currentPage = pageRecord;
            reportShow(actionType, null, null);
        } else if (!currentPage.hasEnteredOnce()) {
            // first show of the current page
            reportShow(currentPage.getActionType(), page.status(), page.createDuration());
        }
    }

    /**
     * Check can report show/leave or not
     */
    private boolean isInBackground() {
        // Reporting is blocked only while the activity record itself is current; a sub-page shown
        // in the background is still reported.
        return !foreground && currentPage instanceof ActivityPageRecord;
    }

    private int getPageShowType() {
        return currentPage instanceof ActivityPageRecord
                ? 10
                : 11;
    }

    private int getEnterType() {
        return currentPage.hasEnteredOnce()
                ? 3
                : 1;
    }
}
