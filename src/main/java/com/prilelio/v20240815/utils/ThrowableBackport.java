/*
 * Looks up Throwable.addSuppressed by reflection on every call and invokes it on throwExp. A
 * missing method, a null argument or any other failure is caught, and throwExp is then left
 * unchanged.
 */
package com.prilelio.v20240815.utils;

import java.lang.reflect.Method;

public final class ThrowableBackport {
    /**
     * 通过反射调用{@link java.lang.Throwable#addSuppressed(Throwable)}，不支持时忽略
     */
    public static void addSuppressed(Throwable throwExp, Throwable supress) {
        try {
            Method addSuppressedMethod = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
            addSuppressedMethod.invoke(throwExp, supress);
        } catch (Exception e) {
            // 可以忽略该异常
        }
    }
}
