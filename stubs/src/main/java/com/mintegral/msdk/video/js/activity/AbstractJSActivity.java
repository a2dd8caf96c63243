/* Stand-in for the missing class AbstractJSActivity of the Mintegral ad SDK (outside code): only the members this project calls; no
   JS template runs, so the JS bridge is a plain H5JSCommon that keeps the settings handed to it and whose close() closes the screen. */
package com.mintegral.msdk.video.js.activity;

import android.app.Activity;
import com.mintegral.msdk.video.js.common.H5JSCommon;
import com.mintegral.msdk.video.js.factory.DefaultJsFactory;

public class AbstractJSActivity extends Activity {
    public DefaultJsFactory jsFactory;
    private final H5JSCommon jsCommon = new H5JSCommon() {
        @Override
        public void close() {
            finish();
        }
    };
    public JSNotifyProxy getJSNotifyProxy() {
        return null;
    }
    public H5JSCommon getJSCommon() {
        return jsCommon;
    }
    public JSVideoModule getJSVideoModule() {
        return null;
    }
    public JSContainerModule getJSContainerModule() {
        return null;
    }
    public void registerJsFactory(Object a0) {
    }
    public boolean canBackPress() {
        return false;
    }
    public ActivityProxy getActivityProxy() {
        return null;
    }
    public static class ActivityProxy {
        public int getState() {
            return 0;
        }
    }
    public static class JSContainerModule {
        public void readyStatus(int a0) {
        }
    }
    public static class JSNotifyProxy {
        public void notifyScreenInfo(int a0, int a1, int a2, int a3) {
        }
        public void notifyData(String a0) {
        }
    }
    public static class JSVideoModule {
        public void videoOperate(int a0) {
        }
        public String getCurrentProgress() {
            return null;
        }
    }
}
