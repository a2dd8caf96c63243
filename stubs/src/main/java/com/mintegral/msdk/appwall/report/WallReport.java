/* Stand-in for the missing WallReport of the Mintegral ad SDK: another name the project uses for a. */
package com.mintegral.msdk.appwall.report;

import android.content.Context;

public class WallReport extends a {
    public WallReport(Context a0) {
        super(a0);
    }
}
