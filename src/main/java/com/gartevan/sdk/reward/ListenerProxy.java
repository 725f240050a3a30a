package com.gartevan.sdk.reward;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Makes an instance of a library's listener interface whose calls go to the callback's method of
 * the same name.
 */
class ListenerProxy {

    /**
     * A listener method that the callback has no method for does nothing and returns null.
     */
    public static Object create(ClassLoader classLoader, Class<?> listenerClass, final Object callback) {
        return Proxy.newProxyInstance(classLoader, new Class<?>[]{listenerClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                for (Method target : callback.getClass().getMethods()) {
                    if (target.getName().equals(method.getName())) {
                        return target.invoke(callback, args);
                    }
                }
                return null;
            }
        });
    }
}
