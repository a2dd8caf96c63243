/*
 * A lazily created singleton that builds the certification call from the CertifyRequest interface
 * through KwaiHttp. It returns the describer, on which the caller subscribes to receive a
 * CertificationResult.
 */
package com.kwai.common.mock.certification;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.certification.bean.CertificationResult;
import com.kwai.common.mock.certification.request.CertifyRequest;

public class MockCertificationModel {

    private MockCertificationModel() {
    }

    private static class MockCertificationModelHolder {
        private static MockCertificationModel INSTANCE = new MockCertificationModel();
    }

    public static MockCertificationModel getInstance() {
        return MockCertificationModelHolder.INSTANCE;
    }

    public KwaiHttp.KwaiHttpDescriber<CertificationResult> certify(String appId, String gameId, String gameToken, String idNum, String name) {
        return KwaiHttp.ins().create(CertifyRequest.class).certify(appId, gameId, gameToken, idNum, name);
    }
}
