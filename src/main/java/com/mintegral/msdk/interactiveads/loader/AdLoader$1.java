/*
 * Timeout timer for an AdLoader: when it finishes it stops the loader and, depending on the
 * loader's flags, sends a load failure to its logger and reports it.
 */
package com.mintegral.msdk.interactiveads.loader;

import android.os.CountDownTimer;

import com.mintegral.msdk.interactiveads.report.InteractiveReporter;

// Gives up on loading after 60 seconds
final class AdLoader$1 extends CountDownTimer {
    final AdLoader adLoader;

    AdLoader$1(AdLoader adLoader) {
        // Ticks every 10 seconds, but onTick is empty, so only the finish matters.
        super(60000, 10000);
        this.adLoader = adLoader;
    }

    public final void onTick(long millisUntilFinished) {
    }

    /**
     * After stopLoading, a still-set isLoading gives "loading is timeout"; a finished load with no
     * downloaded zip gives the zip timeout, reported under the same reason.
     */
    public final void onFinish() {
        AdLoader.stopLoading(adLoader);
        if (adLoader.isLoading) {
            adLoader.logger.onLoadFail("loading is timeout");
            InteractiveReporter.reportLoadFail(adLoader.context, "loading is timeout", adLoader.unitId, null);
        }
        if (!(adLoader.isLoading || adLoader.isZipDownloaded)) {
            adLoader.logger.onLoadFail(" downloading zip is timeout");
            InteractiveReporter.reportLoadFail(adLoader.context, "loading is timeout", adLoader.unitId, null);
        }
    }
}
