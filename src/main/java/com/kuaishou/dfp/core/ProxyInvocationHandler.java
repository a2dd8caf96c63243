/*
 * Dynamic-proxy handler that forwards each call by method name to a ReflectiveDispatcher built
 * over the target's backing object. If that dispatch throws DetectionException and fallback is
 * enabled, the handler serves some calls from the backing object treated as a Map, with keys made
 * by ReflectiveDispatcher.toKey. Those calls are zero-argument get and is methods and one-argument
 * set methods. Every other case rethrows the exception.
 */
package com.kuaishou.dfp.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

class ProxyInvocationHandler implements InvocationHandler {

    final ReflectiveDispatcher target;
    final boolean fallbackEnabled;

    ProxyInvocationHandler(ReflectiveDispatcher dispatcher, boolean enabled) {
        this.target = dispatcher;
        this.fallbackEnabled = enabled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        try {
            return ReflectiveDispatcher.forTarget(target.backing).invoke(methodName, args).result();
        } catch (DetectionException e) {
            if (fallbackEnabled) {
                // The fallback expects backing to be a Map; otherwise a ClassCastException escapes
                // instead of the DetectionException.
                Map engineInfo = (Map) target.backing;
                int paraCount = (args == null) ? 0 : args.length;
                // Example: getName() reads toKey("Name"), isReady() reads toKey("Ready"), and
                // setName(x) stores x and returns null.
                if (paraCount == 0 && methodName.startsWith("get")) {
                    return engineInfo.get(ReflectiveDispatcher.toKey(methodName.substring(3)));
                }
                if (paraCount == 0 && methodName.startsWith("is")) {
                    return engineInfo.get(ReflectiveDispatcher.toKey(methodName.substring(2)));
                }
                if (paraCount == 1 && methodName.startsWith("set")) {
                    engineInfo.put(ReflectiveDispatcher.toKey(methodName.substring(3)), args[0]);
                    return null;
                }
            }
            throw e;
        }
    }
}
