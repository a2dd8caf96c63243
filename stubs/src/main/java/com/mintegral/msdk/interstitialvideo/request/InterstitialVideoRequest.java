/* Stand-in for the missing class InterstitialVideoRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interstitialvideo.request;

import android.content.Context;
import com.mintegral.msdk.base.common.net.CommonRequest;

public class InterstitialVideoRequest extends CommonRequest {
    public InterstitialVideoRequest(Context a0) {
    }
}
