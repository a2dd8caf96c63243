/*
 * Singleton that sends a QR-token verify request and reports the outcome to a listener as a result
 * code and message. qrLogin builds the call from KwaiQRLoginRequest through KwaiHttp, subscribes
 * to it, and routes both a parsed reply and a failure into the same onResponse callback.
 */
package com.kwai.common.login.qrlogin;

import com.kwai.common.internal.net.KwaiHttp;

public class KwaiQRLoginModel {

    public static KwaiQRLoginModel getInstance(){
        return KwaiQRLoginModelHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it, relying on
     * JVM class initialization.
     */
    private static class KwaiQRLoginModelHolder {
        private static KwaiQRLoginModel INSTANCE = new KwaiQRLoginModel();
    }

    private KwaiQRLoginModel(){

    }

    public interface QRLoginListener {
        public void onResponse(int result,String msg);
    }


    public void qrLogin(String appId, String qrToken, String gameId, String gameToken,
            final QRLoginListener listener) {
        KwaiHttp.ins().create(KwaiQRLoginRequest.class).qrLogin(appId, qrToken, gameId, gameToken)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<KwaiQRLoginResponseBean>() {
                    @Override
                    public void onResponse(KwaiQRLoginResponseBean bean) {
                        if (listener!= null) {
                            listener.onResponse(bean.getResult(),bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (listener!= null) {
                            // A failure reports result -1 with the exception message, which may be
                            // null.
                            listener.onResponse(-1,e.getMessage());
                        }
                        e.printStackTrace();
                    }
                });
    }
}
