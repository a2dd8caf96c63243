/* Stand-in for the missing class BottomRefreshListView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class BottomRefreshListView extends ListView {
    public BottomRefreshListView(Context a0) {
        super(a0);
    }
    public BottomRefreshListView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void finishLoading() {
    }
    public void setBottomView(View a0) {
    }
    public void setOnScroolBottomListener(Object a0) {
    }
    public static class OnScrollBottomListener {
        public void onScrollBottom() {
        }
    }
    public static class a {
    }
}
