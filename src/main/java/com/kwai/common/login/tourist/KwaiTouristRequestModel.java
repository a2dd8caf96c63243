/*
 * Singleton that queries a game user's bind state and reduces the reply to two booleans for a
 * listener. requestTouristState builds the call from KwaiTouristBindRequest through KwaiHttp and
 * subscribes to it. The first flag says whether the request succeeded, and the second carries
 * ksBind only when it did.
 */
package com.kwai.common.login.tourist;

import com.kwai.common.internal.net.KwaiHttp;

public class KwaiTouristRequestModel {

    private KwaiTouristRequestModel() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call through class
     * initialization.
     */
    private static class KwaiTouristRequestModelHolder {
        private static KwaiTouristRequestModel INSTANCE = new KwaiTouristRequestModel();
    }

    public static KwaiTouristRequestModel getInstance() {
        return KwaiTouristRequestModelHolder.INSTANCE;
    }

    public interface TouristStateListener {
        void onResponse(boolean success,boolean isBind);
    }

    public void requestTouristState(String appId,
            String gameUserId,
            final TouristStateListener listener) {
        KwaiHttp.ins().create(KwaiTouristBindRequest.class).requestTouristState(appId, gameUserId).subscribe(
                new KwaiHttp.KwaiHttpSubscriber<KwaiTouristUserBindStateBean>() {
                    @Override
                    public void onResponse(KwaiTouristUserBindStateBean kwaiTouristUserBindStateBean) {
                        if (kwaiTouristUserBindStateBean.isSuccess()) {
                            if (listener != null) {
                                listener.onResponse(true,kwaiTouristUserBindStateBean.isKsBind());
                            }
                        } else if (listener != null) {
                            listener.onResponse(false,false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A transport or parse failure gives the listener the same (false, false)
                        // as a non-success reply.
                        if (listener != null) {
                            listener.onResponse(false,false);
                        }
                        e.printStackTrace();
                    }
                });

    }
}
