/*
 * Tracks the pages shown inside one Activity and reports their show and leave events through
 * PageEventLogger. The record itself stands for the Activity page and is stored in pageRecords
 * under its own identity. Later pages are added by identity, and currentPage points at the one on
 * screen. showPage, enterActivity, leaveActivity and onBackground drive the state, and each switch
 * reports a leave for the old current page before a show for the new one, with enter type 1 for a
 * first entry, 3 for a return and 2 for a leave.
 */
package com.kwai.kanas.page;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.kanas.PageEventLogger;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 对于同一个Activity上的页面，都使用ActivityPageRecord去管理
 */
public class ActivityPageRecord extends PageRecord {

  private PageEventLogger eventReporter;
  //保存记录此activity的pageRecord列表
  private Map<String, PageRecord> pageRecords = new HashMap<>();
  //此Activity的hashCode
  public final int activityHash;
  //当前pageRecord是否在前台
  private boolean foreground;
  //此Activity是否正在退出
  private boolean leaving;
  //当从前台切换到后台时，记录退出时间
  private Long pausedTime;
  //指向此activity当前显示的pageRecord对象
  private PageRecord currentPage;

  public ActivityPageRecord(
      Activity activity, PageRecord referPage, PageEventLogger eventReporter) {
    // The Activity page is named by the Activity's canonical class name and has no owning record
    // and no given created time, so its created time is now.
    super(null, Page.builder().name(activity.getClass().getCanonicalName()).build(), referPage,
        null);
    activityHash = activity.hashCode();
    mActivityPageRecord = this;
    currentPage = this;
    foreground = true;
    this.eventReporter = eventReporter;
    pageRecords.put(identity, this);
  }

  public void onBackground() {
    foreground = false;
    // Pages added while in the background use this time as their created time.
    pausedTime = SystemClock.elapsedRealtime();
  }

  /**
   * 在activity页面展示新的page内容，此方法会根据当前的page是否回退跳转等，决定是否显示跳转事件以及显示该Page
   */
  public void showPage(Page page) {
    //如果页面在前台，并且当前的page的类型是Activity，并且还没有被展示过
    //先展示 页面展示事件
    if (foreground
        && currentPage instanceof ActivityPageRecord
        && !currentPage.hasEnteredOnce()) {
      reportShow(null, null, null);
    }
    //如果page为空，则更新当前页面的记录
    if (page == null) {
      updatePageRecord(Page.builder().name(currentPage.name).build());
      return;
    }
    // A new identity gets a new record. While not in the foreground, a page with this Activity's
    // own identity also gets a fresh record that replaces the map entry, as long as that entry is
    // still the Activity record. Any other known identity is updated in place.
    if (!pageRecords.containsKey(page.identity())
        || (!foreground
        && pageRecords.get(identity) instanceof ActivityPageRecord
        && TextUtils.equals(identity, page.identity()))) {
      addRecord(page);
    } else {
      updatePageRecord(page);
    }
  }

  public void enterActivity(Integer actionType) {
    foreground = true;
    pausedTime = null;
    if (currentPage instanceof ActivityPageRecord || leaving) {
      // 当前页面尚未进入过时，以页面类型作为操作类型上报
      if (!currentPage.hasEnteredOnce()) {
        actionType = currentPage.getPageType();
      }
      reportShow(actionType, null, null);
    }
  }

  public void leaveActivity(Integer actionType) {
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

  /**
   * 对某个页面展示事件进行上报
   */
  private void reportShow(Integer actionType, Integer status, Long createDuration) {
    if (isInBackground()) {
      return;
    }
    int type = getEnterType();
    // A page already entered and not yet left is not shown again, so one stay produces one show
    // event.
    if (type == 3 &&
        currentPage.hasEnteredOrResumed()) {
      return;
    }
    currentPage.onEnter(SystemClock.elapsedRealtime());
    //首次进入且当前不在前台
    boolean isLauncher =
        type == 1 && !foreground;
    //是否是globalSession的第一次进入
    boolean isSessionStart = isLauncher && pageRecords.size() == 2;
    eventReporter
        .addPageShowEvent(currentPage, getPageShowType(), type, actionType, status,
            createDuration, isSessionStart,
            isLauncher);
  }

  /**
   * 对某个页面退出事件进行上报
   */
  private void reportLeave(Integer actionType) {
    if (isInBackground()) {
      return;
    }
    // A leave is reported only for a page that is currently entered and not already left.
    if (!currentPage.hasEnteredOnce()
        || !currentPage.hasEnteredOrResumed()
        || currentPage.isLeaved()) {
      return;
    }
    currentPage.onLeave(SystemClock.elapsedRealtime());
    eventReporter
        .addPageShowEvent(currentPage, getPageShowType(), 2, actionType,
            null, null, false, false);
  }

  private void addRecord(Page page) {
    // A current page that was never shown gets its show event first, so the leave reported below
    // has an entry to pair with.
    if (!currentPage.hasEnteredOnce()) {
      reportShow(currentPage.getActionType(), null, null);
    }
    PageRecord referPage;
    if (!foreground && currentPage instanceof ActivityPageRecord) {
      // 不在前台且当前为Activity页面时，跳转来源沿用此Activity的来源页面
      referPage = this.referPage;
    } else {
      // 其他的跳转，跳转来源为当前页面
      referPage = currentPage;
    }
    // This local shadows the field. pausedTime is null in the foreground, so the record's created
    // time then becomes now.
    PageRecord currentPage = new PageRecord(this, page, referPage, pausedTime);
    //记录新的页面
    pageRecords.put(page.identity(), currentPage);
    int currentActionType = currentPage.getActionType();
    // The leave is reported while the field still points at the old page, and only then is the
    // field switched and a show reported for the new page.
    reportLeave(currentActionType);
    this.currentPage = currentPage;
    reportShow(currentActionType, page.status(), page.createDuration());
  }

  private void updatePageRecord(Page page) {
    // The identity must already be in the map; showPage sends only known identities here, and a
    // null page becomes one named after the current page.
    PageRecord record = pageRecords.get(page.identity());
    record.update(page);
    if (currentPage != record) {
      int currentActionType = record.getActionType();
      reportLeave(currentActionType);
      this.currentPage = record;
      reportShow(currentActionType, null, null);
    } else if (!currentPage.hasEnteredOnce()) {
      // currentPage没有进入过则直接enter
      reportShow(currentPage.getActionType(), page.status(), page.createDuration());
    }
  }

  private boolean isInBackground() {
    //不在前台且当前页面为Activity页面时，视为在后台
    return !foreground && currentPage instanceof ActivityPageRecord;
  }

  /**
   * 10 marks the Activity page and 11 any other page.
   */
  private int getPageShowType() {
    //区分Activity页面与其他页面
    return currentPage instanceof ActivityPageRecord
        ? 10 : 11;
  }

  /**
   * 3 marks a return to a page that was already entered, and 1 a first entry.
   */
  private int getEnterType() {
    return currentPage.hasEnteredOnce()
        ? 3
        : 1;
  }
}
