/* Stand-in for the missing class i of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

import android.content.Context;

public class i {
    public Context mContext;
}
