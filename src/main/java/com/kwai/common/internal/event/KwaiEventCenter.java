/*
 * In-process event bus that delivers interface calls to registered handlers on the main thread.
 * post returns a dynamic proxy for an event interface. Calling one of the proxy's
 * KwaiEventMethod-annotated methods turns that method into a signature string and sends it, with
 * the arguments, as a message to a main-looper Handler. That handler takes the KwaiEventHandler
 * instances EventCache holds under the signature and reflectively invokes each of their declared
 * methods whose signature matches. A handler must have called register before the message is
 * handled in order to receive it.
 */
package com.kwai.common.internal.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.common.internal.event.annotation.KwaiEventMethod;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class KwaiEventCenter {

    private static class KwaiEventCenterHolder {
        private static KwaiEventCenter INSTANCE = new KwaiEventCenter();
    }

    public static KwaiEventCenter getInstance() {
        return KwaiEventCenterHolder.INSTANCE;
    }

    private KwaiEventCenter() {
    }

    private static final String KEY_METHOD = "method";
    private static final String KEY_PARAMS = "params";

    public static final int MSG_KWAI_MSG = 0x10086;

    /**
     * Built on the main looper, so handler methods always run on the main thread, whichever thread
     * posts.
     */
    private DispatchHandler mDispatchHandler = new DispatchHandler(Looper.getMainLooper());

    private class DispatchHandler extends Handler {

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_KWAI_MSG) {
                Bundle bundle = msg.getData();
                String md = bundle.getString(KEY_METHOD);
                // This is the proxy's args array; it is null for a no-argument method, which
                // Method.invoke accepts.
                Object[] objects = (Object[]) msg.obj;
                for (KwaiEventHandler eventHandler : EventCache.get(md)) {
                    // Only methods declared on the handler's own class are searched, not those it
                    // inherits.
                    for (Method method : eventHandler.getClass().getDeclaredMethods()) {
                        if (EventCache.getMethodSign(method).equals(md)) {
                            // A failing handler is logged and the loop moves on to the remaining
                            // ones.
                            try {
                                method.invoke(eventHandler, objects);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 利用动态代理， 拦截方法调用
     */
    public <T> T post(final Class<T> proxy) {
        T t = (T) Proxy.newProxyInstance(proxy.getClassLoader(), new Class[]{proxy}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Calls return null at once and delivery happens later on the main thread;
                // unannotated methods are dropped.
                if (!method.isAnnotationPresent(KwaiEventMethod.class)) {
                    return null;
                }
                Message msg = mDispatchHandler.obtainMessage(MSG_KWAI_MSG);
                msg.what = MSG_KWAI_MSG;
                Bundle bundle = new Bundle();
                String md = EventCache.getMethodSign(method);
                bundle.putString(KEY_METHOD, md);
                msg.setData(bundle);
                msg.obj = args;
                mDispatchHandler.sendMessage(msg);
                return null;
            }
        });
        return t;
    }

    /**
     * 事件缓存
     */
    public static class EventCache {

        /**
         * A concurrent map of copy-on-write lists lets the main thread iterate handlers while
         * other threads register or remove them.
         */
        private static Map<String, CopyOnWriteArrayList<KwaiEventHandler>> mEventHandlerCache = new ConcurrentHashMap<>();

        public static List<KwaiEventHandler> get(String md) {
            if (mEventHandlerCache.containsKey(md)) {
                return mEventHandlerCache.get(md);
            }
            return Collections.emptyList();
        }

        public static String getMethodSign(Method method) {

            Class[] params = method.getParameterTypes();

            StringBuilder sign = new StringBuilder();

            for (Class c : params) {
                sign.append(c.getName());
                sign.append(",");
            }
            // e.g. onLogin(String, int) gives "onLogin#java.lang.String,int," with a trailing
            // comma, and a no-argument method gives "onLogin#"; the declaring interface is not
            // part of the key, so same-named methods with equal parameters in different interfaces
            // share one.
            return method.getName() + "#" + sign;
        }

        public static void put(String md, KwaiEventHandler eventHandler) {

            CopyOnWriteArrayList<KwaiEventHandler> handlers = mEventHandlerCache.get(md);

            if (handlers == null) {
                handlers = new CopyOnWriteArrayList<>();
            }
            // The same handler registered twice is stored twice and receives each event twice.
            handlers.add(eventHandler);
            mEventHandlerCache.put(md, handlers);
        }

        public static void remove(KwaiEventHandler eventHandler) {
            // Removes the handler by identity from every list; lists left empty stay in the map,
            // and removing inside the loop is allowed because the list's iterator works on a
            // snapshot.
            Iterator<Map.Entry<String, CopyOnWriteArrayList<KwaiEventHandler>>> iterator = mEventHandlerCache.entrySet().iterator();
            while (iterator.hasNext()) {
                CopyOnWriteArrayList<KwaiEventHandler> handlers = iterator.next().getValue();
                for (KwaiEventHandler handler : handlers) {
                    if (handler == eventHandler) {
                        handlers.remove(handler);
                    }
                }
            }
        }
    }
}
