/* Stand-in for the missing class MTGActivity of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.shell;

import android.support.v4.app.FragmentActivity;

public class MTGActivity extends FragmentActivity {
    public boolean mIsReport;
}
