/*
 * Both a methods return their input unchanged and ignore the type argument, and the class check
 * delegates to com.alipay.a.b.a.a.
 */
package com.alipay.a.a;

import java.lang.reflect.Type;

public final class l implements i, j_2 {
    @Override
    public final Object a(Object value) {
        return value;
    }

    @Override
    public final Object a(Object value, Type type) {
        return value;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return com.alipay.a.b.a.a(clazz);
    }
}
