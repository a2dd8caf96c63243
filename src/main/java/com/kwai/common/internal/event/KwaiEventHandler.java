/*
 * Base class for event receivers: register adds the instance to KwaiEventCenter.EventCache under
 * the signature of each KwaiEventMethod-annotated method of its interfaces, and unRegister removes
 * it from every signature.
 */
package com.kwai.common.internal.event;

import com.kwai.common.internal.event.annotation.KwaiEventMethod;

import java.lang.reflect.Method;

public class KwaiEventHandler {

    /**
     *    注册当前KwaiEventHandler到key为KwaiEventMethod注解方法上
     *
     */
    public void register() {
        // getInterfaces lists only the interfaces the concrete class declares itself, not those of
        // its superclasses; calling register twice stores the instance twice.
        Class[] classes = this.getClass().getInterfaces();
        for (int i = 0, length = classes.length; i < length; i++) {
            for (Method method : classes[i].getMethods()) {
                if (method.isAnnotationPresent(KwaiEventMethod.class)) {
                    KwaiEventCenter.EventCache.put(KwaiEventCenter.EventCache.getMethodSign(method),
                            this);
                }
            }
        }
    }

    /**
     * 解除消息注册
     */
    public void unRegister() {
        KwaiEventCenter.EventCache.remove(this);
    }
}
