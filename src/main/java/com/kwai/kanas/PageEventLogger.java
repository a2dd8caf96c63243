package com.kwai.kanas;

import com.kwai.kanas.page.PageRecord;

/**
 * Receives the page show and leave events that the activity page records report.
 */
public interface PageEventLogger {
    /**
     * @param type           ClientEvent.ShowEvent.Type: 10 for an activity's own page, 11 for a
     *                       page inside it
     * @param action         ClientEvent.ShowEvent.Action: 1 enter, 2 leave, 3 resume
     * @param actionType     how the user got there, or null for the page's own
     * @param status         the page's status, or null for success
     * @param createDuration time the page took to build, or null for the measured one
     * @param sessionStart   the first page entered when the app comes back
     * @param activityResume the activity's page entered again from background
     */
    void addPageShowEvent(PageRecord record, int type, int action, Integer actionType, Integer status,
                          Long createDuration, boolean sessionStart, boolean activityResume);
}
