/*
 * Sends the name and ID number, with the app id, game id and token, through the certification
 * model. It turns the HTTP outcome into CertifyResultHandler calls. The model takes the ID number
 * before the name, the reverse of this method's parameter order.
 */
package com.kwai.common.mock.certification;

import android.util.Log;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.certification.bean.CertificationResult;

public class KwaiMockCertificationPresenter {

    public void requestCertify(String gameId, String gameToken, String name, String idNum, final KwaiMockCertification.CertifyResultHandler certifyResultHandler) {
        MockCertificationModel.getInstance().certify(CommonConfig.getInstance().getAppId(), gameId, gameToken, idNum, name)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<CertificationResult>() {
                    @Override
                    public void onFailure(Exception e) {
                        if (certifyResultHandler != null) {
                            // A transport failure reaches the handler as code -1, with the full
                            // stack trace as its message.
                            certifyResultHandler.onFailure(-1, Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onResponse(CertificationResult certificationResult) {
                        if (certificationResult == null || certifyResultHandler == null) {
                            // A null body or null handler ends silently, so the caller hears
                            // nothing in that case.
                            return;
                        }

                        if (certificationResult.isSuccess()) {
                            certifyResultHandler.onSuccess();
                        } else {
                            // On a rejection the server's result code is passed on, paired with a
                            // fixed message.
                            certifyResultHandler.onFailure(certificationResult.getResult(), "certify failed");
                        }
                    }
                });
    }
}
