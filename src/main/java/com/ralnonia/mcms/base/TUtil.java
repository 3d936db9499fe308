/*
 * Reads the i-th type argument of the object's direct generic superclass and instantiates it
 * through its no-argument constructor. It returns null instead of throwing when that fails. Only
 * the immediate superclass is inspected.
 */
package com.ralnonia.mcms.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter and model named by a screen's generic type arguments.
 */
class TUtil {
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Class<T> cls = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[i];
            return cls.newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
