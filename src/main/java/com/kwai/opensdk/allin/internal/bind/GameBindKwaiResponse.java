/*
 * Result of a bind request that adds optional certification info and a platform-account list to
 * the base Response fields. fromBundle parses the certification entry from JSON. toIntent writes
 * the error code, message, command and certification into Intent extras. The certification flags
 * drive isForceCertification and needCertification.
 */
package com.kwai.opensdk.allin.internal.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.common.antiaddict.CertificationInfo;
import com.kwai.common.login.Response;
import com.kwai.common.mock.user.bean.PlatformAccountBean;
import com.kwai.opensdk.allin.internal.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description: 游戏绑定返回
 */
public class GameBindKwaiResponse extends Response {

    private static final String KEY_CERTIFICATION = "certification";

    private CertificationInfo certificationInfo;

    /**
     * Starts empty rather than null; neither fromBundle nor toIntent touches it.
     */
    List<PlatformAccountBean> mPlatformAccountBeans = new ArrayList<>();

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        String certificationJson = bundle.getString(KEY_CERTIFICATION);
        if (!TextUtils.isEmpty(certificationJson)) {
            try {
                // A parse failure is logged and leaves any earlier certificationInfo unchanged.
                certificationInfo = CertificationInfo.toCertificationInfo(new JSONObject(certificationJson));
            } catch (Exception e) {
                Log.e(" GameBindKwaiResponse", "" + e.getMessage());
            }
        }
    }

    public CertificationInfo getCertificationInfo() {
        return certificationInfo;
    }

    public List<PlatformAccountBean> getPlatformAccountBeans() {
        return mPlatformAccountBeans;
    }

    /**
     * Forced only when certification is required and cannot be closed; missing info counts as not
     * forced.
     */
    public boolean isForceCertification() {
        if (certificationInfo != null && certificationInfo.isCertificate()) {
            return !certificationInfo.isCanClose();
        }
        return false;
    }

    public boolean needCertification() {
        if (certificationInfo != null) {
            return certificationInfo.isCertificate();
        }
        return false;
    }

    public void setCertificationInfo(CertificationInfo certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

    public void setPlatformAccountBeans(List<PlatformAccountBean> platformAccountBeans) {
        mPlatformAccountBeans = platformAccountBeans;
    }

    /**
     * The command is written both as a direct extra and inside the bundle. A null certification is
     * left out, so a later fromBundle leaves it unset.
     */
    public void toIntent(Intent intent) {
        intent.putExtra("kwai_command", getCommand());

        Bundle bundle = new Bundle();
        bundle.putInt("kwai_response_error_code", getErrorCode());
        bundle.putString("kwai_response_error_msg", getErrorMsg());
        bundle.putString("kwai_command", getCommand());

        if (certificationInfo != null) {
            bundle.putString(KEY_CERTIFICATION, CertificationInfo.toJson(certificationInfo));
        }

        intent.putExtras(bundle);
    }
}
