/*
 * Sensitive-word check that sends the input text, the configured app id and an optional
 * comma-joined list of biz tags to the sensitive-word URL with NetUtil.get, then turns the reply
 * into a SensitiveResult through the inherited getTaboos. Both overloads send the same request:
 * one hands the result to a listener, the other returns it. A null or empty reply is not thrown as
 * an error but reported as a result with code 1000, message "net error" and an empty word array.
 * The constructor stores the new instance in the inherited sensitive field.
 */
package com.kwai.opensdk.kwaigame.internal.sensitive;

import android.text.TextUtils;

import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.opensdk.allin.internal.utils.CoreConstant;
import com.kwai.opensdk.allin.internal.utils.NetUtil;
import com.kwai.opensdk.kwaigame.client.Sensitive;
import com.kwai.opensdk.kwaigame.client.listener.SensitiveListener;
import com.kwai.opensdk.kwaigame.client.model.SensitiveResult;
import com.kwai.opensdk.kwaigame.client.model.Word;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensitiveImpl extends Sensitive {

    public SensitiveImpl() {
        sensitive = this;
    }

    @Override
    protected void isSensitiveWordImpl(String input, List<String> biz, SensitiveListener listener) {
        String url = CoreConstant.getSensitiveUrl();
        Map<String, String> params = new HashMap<>();
        params.put("app_id", CommonConfigManager.getAppId());
        params.put("input", input);
        // biz is sent only when non-empty; for example ["chat", "name"] becomes "chat,name", while
        // a null or empty list leaves the parameter out.
        if (biz != null && biz.size() > 0) {
            params.put("biz", TextUtils.join(",", biz));
        }

        // NetUtil.get returns the body as a String, so the request finishes on the calling thread
        // and the listener is called on that same thread.
        String result = NetUtil.get(url, params, NetUtil.getDefaultHeaders());
        if (!TextUtils.isEmpty(result)) {
            SensitiveResult res = getTaboos(result);
            listener.OnResult(res);
        } else {
            // net error
            SensitiveResult res = new SensitiveResult();
            // Code 1000 lets callers tell a failed or empty reply apart from a parsed one, and the
            // empty array keeps words non-null.
            res.code = 1000;
            res.msg = "net error";
            res.words = new Word[0];
            listener.OnResult(res);
        }


    }

    @Override
    protected SensitiveResult isSensitiveWordImpl(String input, List<String> biz) {
        String url = CoreConstant.getSensitiveUrl();
        Map<String, String> params = new HashMap<>();
        params.put("app_id", CommonConfigManager.getAppId());
        params.put("input", input);
        if (biz != null && biz.size() > 0) {
            params.put("biz", TextUtils.join(",", biz));
        }

        // Same request and error handling as the listener overload, so a change to the parameters
        // must be made in both.
        String result = NetUtil.get(url, params, NetUtil.getDefaultHeaders());
        if (!TextUtils.isEmpty(result)) {
            SensitiveResult res = getTaboos(result);
            return res;
        } else {
            // net error
            SensitiveResult res = new SensitiveResult();
            res.code = 1000;
            res.msg = "net error";
            res.words = new Word[0];
            return res;
        }
    }
}
