/*
 * Contract for a splash screen host: it shows the splash, is told whether the ad loaded, can be
 * asked to finish, and exposes its activity and content container.
 */
package com.kwai.allin.ad.auto.face;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface ISplash {
    void showSplash();
    //广告展示调用
    void onAdLoad(boolean load);
    //请求跳转主页等
    void finish();
    Activity getActivity();
    ViewGroup getContentView();
    void refreshView(View view);
}
