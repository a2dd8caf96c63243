/* Stand-in for the missing class NativeListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class NativeListener {
    public interface NativeTrackingListener {
        void onStartRedirection(Campaign a0, String a1);
        void onShowLoading(Campaign a0);
        void onRedirectionFailed(Campaign a0, String a1);
        void onFinishRedirection(Campaign a0, String a1);
        void onDismissLoading(Campaign a0);
        void onDownloadStart(Campaign a0);
        void onDownloadFinish(Campaign a0);
        void onDownloadProgress(int a0);
        boolean onInterceptDefaultLoadingDialog();
    }
}
