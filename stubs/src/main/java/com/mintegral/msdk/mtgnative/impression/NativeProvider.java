/* Stand-in for the missing class NativeProvider of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgnative.impression;

import android.content.Context;
import com.mintegral.msdk.out.NativeListener;

public class NativeProvider {
    public static String TAG;
    public Context context;
    public NativeListener nativeListener;
    public String unitId;
}
