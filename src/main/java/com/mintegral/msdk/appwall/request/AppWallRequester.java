/*
 * Builds and sends the app wall request for one unit id. It signs the request with the app id and
 * key from SdkController and hands the given listener to an AppWallNetRequest for the reply.
 */
package com.mintegral.msdk.appwall.request;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.appwall.AppWallConstants;
import com.mintegral.msdk.base.common.net.NetRequest;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.net.handler.RequestParamsHelper;
import com.mintegral.msdk.base.utils.CommonMD5;

public final class AppWallRequester {

    private Context context;

    public AppWallRequester(Context context) {
        this.context = context;
    }

    public final void requestAppWall(String unitId, AppWallRequestListener listener) {
        // An empty or null unit id returns without sending anything and without calling the
        // listener.
        if(TextUtils.isEmpty(unitId)) return;
        NetRequest requestPacage = new AppWallNetRequest(this.context);
        RequestParams t = new RequestParams();
        String appId = com.mintegral.msdk.base.controller.SdkController.getInstance().getAppId();
        String appKey = com.mintegral.msdk.base.controller.SdkController.getInstance().getAppKey();
        t.add("app_id", appId);
        t.add("unit_id", unitId);

        // The sign is CommonMD5.getMD5 over the app id joined directly with the app key.
        t.add("sign", CommonMD5.getMD5(appId + appKey));
        RequestParamsHelper.addCommonParams(t);
        requestPacage.request(AppWallConstants.APP_WALL_URL, t, listener);
    }
}
