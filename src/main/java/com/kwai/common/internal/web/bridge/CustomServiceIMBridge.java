/*
 * Opens the customer service IM chat page in the web activity when a page asks for it.
 * executeIFrameJS takes sessionId, title and environment from the call URL. showChatPage then
 * builds the chat URL from the configured IM base URL plus the user's uid, passport tokens and app
 * id, and routes to it. Nothing is sent back to the page, and an empty call URL or an empty
 * configured IM URL ends the call quietly.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.PassportInfo;
import com.kwai.common.utils.DataUtil;

import java.net.URLDecoder;

/** IM客服会话页 */
public class CustomServiceIMBridge extends BaseJSBridge {
    public final static String COMMAND = "CustomServiceIM";

    /** {@inheritDoc} */
    @Override
    public void executeIFrameJS(BaseWebView view, String url) {

        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();

        String sessionId = uri.getQueryParameter("sessionId");
        String sessionType = uri.getQueryParameter("sessionType");
        String subBiz = uri.getQueryParameter("subbiz");
        String extraInfo = uri.getQueryParameter("extraInfo");
        String title = uri.getQueryParameter("title");
        // IM h5页面环境，不传默认：线上
        String environment = uri.getQueryParameter("environment");

        // 解码传过来的title
        if (!TextUtils.isEmpty(title)) {
            // getQueryParameter has already decoded once; this second pass turns a title sent as
            // Help%2520Desk into "Help Desk".
            title = URLDecoder.decode(title);
        }

        showChatPage(sessionId, title, environment);
    }

    /** 拉起IM客服会话页面 */
    public void showChatPage(String sessionId, String title, String environment) {
        // The configured base URL decides scheme, host, path and extra parameters; when it is
        // empty, no page is opened.
        String imUrl = ConfigTask.getCustomServiceIMUrl();
        if (TextUtils.isEmpty(imUrl)) return;

        Uri uri = Uri.parse(imUrl);

        Uri.Builder builder = new Uri.Builder();
        // Only scheme, authority and path are copied here; the base URL's own query is added back
        // at the end, after the fixed parameters.
        builder.scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath());
        // Passport and user info are dereferenced without null checks, so both must be available
        // before this runs.
        PassportInfo passportInfo = KwaiUserDispatcher.getInstance().getPassportInfo();
        builder.appendQueryParameter("uid", String.valueOf(KwaiUserDispatcher.getInstance().getUserInfo().getUid()));
        builder.appendQueryParameter("subBiz", "customer_service");
        builder.appendQueryParameter("sidName", passportInfo.getSid());
        builder.appendQueryParameter("st", passportInfo.getServiceToken());
        builder.appendQueryParameter("ssecurity", passportInfo.getSsecurity());
        builder.appendQueryParameter("targetId", sessionId);
        builder.appendQueryParameter("kpn", DataUtil.getAppId());

        if (!TextUtils.isEmpty(title)) {
            builder.appendQueryParameter("title", title);
        }

        // 优先读取测试标记
        if (KwaiGameConstant.isUserTest) {
            builder.appendQueryParameter("environment", "testing");
        } else {
            builder.appendQueryParameter(
                "environment", TextUtils.isEmpty(environment) ? "production" : environment);
        }

        // 透传其他参数
        for (String name : uri.getQueryParameterNames()) {
            builder.appendQueryParameter(name, uri.getQueryParameter(name));
        }

        KwaiRouter.getInstance()
            .get(KwaiRouterCatalog.ACTIVITY_WEB)
            .with("extra_url", builder.toString())
            .with("extra_need_show_title", true)
            .request();
    }

    /** {@inheritDoc} */
    @Override
    public String getBridgeCommand() {
        return COMMAND;
    }
}
