/*
 * Gives callers an IKwaiGameCommunity that picks its backend again on every call. getInstance
 * builds a dynamic proxy whose handler asks provider() for a backend. provider() reads the
 * configured provider string, parses it as a URI and uses its scheme to choose the KTPLAY or H5
 * slot of CommunityProvider, then calls prepare on the chosen backend. When no backend is chosen,
 * the handler returns a default value instead of forwarding.
 */
package com.kwai.allin.sdk.communitywrapper;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.allin.sdk.communitywrapper.data.CommunityUser;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 社区sdk
 * KwaiGame Community 对外接口
 */
public class KwaiGameCommunity {

    /**
     * Both schemes are matched as lowercase prefixes of the configured scheme, so "KTPlay" selects
     * KTPLAY, and both "http" and "https" select H5.
     */
    private static final String PROVIDER_SCHEME_KTPLAY = "ktplay";
    private static final String PROVIDER_SCHEME_H5 = "http";

    private KwaiGameCommunity() {
    }

    /**
     * 获取实例
     *
     * @return IKwaiGameCommunity
     */
    public static IKwaiGameCommunity getInstance() {
        // Each call builds a new stateless proxy, so instances are interchangeable and a
        // configuration change takes effect on the next method call.
        return (IKwaiGameCommunity) Proxy.newProxyInstance(
                IKwaiGameCommunity.class.getClassLoader(),
                new Class[]{IKwaiGameCommunity.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        IKwaiGameCommunity provider = provider();
                        if (provider == null) {
                            //无可用供应者时返回默认值
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) {
                                return false;
                            } else if (type == CommunityUser.class) {
                                return new CommunityUser();
                            } else {
                                return null;
                            }
                        } else {
                            // Method.invoke wraps any exception from the backend in
                            // InvocationTargetException, and the proxy then hands it to callers as
                            // an UndeclaredThrowableException.
                            return method.invoke(provider, args);
                        }
                    }
                }
        );
    }

    /**
     * provider 供应者
     * 当ktplay、h5 供应者的提供者不可用时，本次交互取消
     * 由配置的scheme辨别提供者
     */
    private static IKwaiGameCommunity provider() {
        IKwaiGameCommunity provider = null;
        String account = ConfigTask.getCommunityProvider();
        // Each failed step (empty config, empty scheme, backends not loaded, no matching scheme)
        // logs its own message and returns null, which sends the proxy down its default-value
        // path.
        if (!TextUtils.isEmpty(account)) {
            Uri accountUri = Uri.parse(account);

            String scheme = accountUri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                if (CommunityProvider.isReady()) {

                    //区分供应者 ktplay
                    if (scheme.toLowerCase().startsWith(PROVIDER_SCHEME_KTPLAY)) {
                        provider = CommunityProvider.KTPLAY;

                        provider.prepare(accountUri);
                        return provider;
                    }

                    //区分供应者 h5
                    if (scheme.toLowerCase().startsWith(PROVIDER_SCHEME_H5)) {
                        provider = CommunityProvider.H5;
                        provider.prepare(accountUri);
                        return provider;
                    }


                    // Any other scheme, such as "ftp", ends here.
                    Flog.d("KwaiGameCommunity", "scheme no match");
                    return null;

                } else {
                    Flog.d("KwaiGameCommunity", "provider is null");
                    return null;
                }
            } else {
                Flog.d("KwaiGameCommunity", "scheme is null");
                return null;
            }
        } else {
            Flog.d("KwaiGameCommunity", "config is null");
            return null;
        }
    }

}
