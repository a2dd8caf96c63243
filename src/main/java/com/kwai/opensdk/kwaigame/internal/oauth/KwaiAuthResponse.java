/*
 * Authorization response that reads its fields through the inherited Response.fromBundle and can
 * write its command, error code and error message into an Intent.
 */
package com.kwai.opensdk.kwaigame.internal.oauth;

import android.content.Intent;
import android.os.Bundle;

import com.kwai.common.login.Response;

public class KwaiAuthResponse extends Response {

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }


    /**
     * The command is written twice under the same key, once directly and once in the bundle;
     * putExtras merges the bundle into the intent's extras, so both writes leave the same value
     * under that key.
     */
    public void toIntent(Intent intent) {
        intent.putExtra("kwai_command", getCommand());

        Bundle bundle = new Bundle();
        bundle.putInt("kwai_response_error_code", getErrorCode());
        bundle.putString("kwai_response_error_msg", getErrorMsg());
        bundle.putString("kwai_command", getCommand());
        intent.putExtras(bundle);
    }
}
