/* Stand-in for the missing class MTGActivity of the Mintegral ad SDK's shell (outside code): a plain host that shows the app wall module's WallFragment for the unit id it is started with, the intent's extras as the fragment's arguments. */
package com.mintegral.msdk.shell;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.mintegral.msdk.appwall.WallFragment;

public class MTGActivity extends FragmentActivity {
    public boolean mIsReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout host = new FrameLayout(this);
        host.setId(View.generateViewId());
        setContentView(host);
        if (savedInstanceState == null) {
            WallFragment wall = new WallFragment(getIntent().getStringExtra("unit_id"));
            Bundle args = getIntent().getExtras();
            wall.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(host.getId(), wall).commit();
        }
    }
}
