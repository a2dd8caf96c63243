/*
 * Extends IPlugin with two Application hooks, one run before and one run after privacy.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Application;

/**
 * 允许子工程对 plugin 进行自定义
 *
 */
public interface ICustomPlugin extends IPlugin{

    void onBeforePrivacy(Application application);

    void onAfterPrivacy(Application application);

}
