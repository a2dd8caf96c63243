/*
 * Links an impression tracker to a NativeProvider. When the tracker reports at least one visible
 * view, it sends the impression report for its campaign with the provider's context, unit id and
 * native listener. An empty visible list only logs.
 */
package com.mintegral.msdk.mtgnative.impression;

import android.view.View;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.mtgnative.report.NativeReport;

import java.util.ArrayList;

final class TrackingVisibilityListener implements ImpressionTracker.ImpressionListener {
    final CampaignEx campaign;
    final NativeProvider outer;

    TrackingVisibilityListener(NativeProvider outer1, CampaignEx campaign1) {
        super();
        outer = outer1;
        campaign = campaign1;
    }

    @Override
    public void onVisibleViews(ArrayList<View> visibles) {
        LogUtil.debug(NativeProvider.TAG, "trackView onVisibilityChanged");
            if (visibles.size() > 0) {
                LogUtil.debug(NativeProvider.TAG, "trackView send");
                NativeReport.sendImpression(campaign, outer.context, outer.unitId, outer.nativeListener);
            }
    }
}
