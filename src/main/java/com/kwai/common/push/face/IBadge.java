/*
 * Contract for app icon badges: check support, set a count reporting to a listener, clear it.
 */
package com.kwai.common.push.face;

import android.content.Context;

import com.kwai.common.task.AllInTaskListener;

public interface IBadge {
    boolean isSupport(Context context);

    boolean changeBadge(Context context, int num, AllInTaskListener allInTaskListener);

    boolean removeCount(Context context);
}
