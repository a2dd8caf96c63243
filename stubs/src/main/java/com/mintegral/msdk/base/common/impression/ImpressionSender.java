/* Stand-in for the missing class ImpressionSender of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.impression;

import android.content.Context;

public class ImpressionSender {
    public ImpressionSender(Context a0) {
    }
}
