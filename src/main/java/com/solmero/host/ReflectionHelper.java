/*
 * Each helper looks a member up by class name with getDeclared*, which sees only members the named
 * class declares itself, not inherited ones. It makes the member accessible and uses it inside one
 * try, so a failed lookup or access, or the member's own exception, is printed and turns into null
 * or a no-op. The shorter overloads only reorder their arguments into the full ones.
 */
package com.solmero.host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on the declared members of a class given by name, made accessible. A class or member
 * that isn't there, or a call that throws, is printed and gives null instead of a crash.
 */
public class ReflectionHelper {

    /**
     * Static form: the target is null, and types come before args here but after them in the full
     * overload, so an instance method called this way fails inside invoke and returns null.
     */
    public static Object invokeMethod(String className, String methodName, Class[] types, Object[] args) {
        return invokeMethod(className, null, methodName, args, types);
    }

    public static Object invokeMethod(String className, Object target, String methodName, Object[] args, Class[] types) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            // A void method, or one that returns null, also gives null, so null alone doesn't mean
            // the call failed.
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getField(String className, Object target, String name) {
        try {
            return field(className, name).get(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object readField(String className, Object target, String name) {
        return getField(className, target, name);
    }

    public static void setField(String className, Object target, String name, Object value) {
        try {
            field(className, name).set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setField(String className, String name, Object target, Object value) {
        setField(className, target, name, value);
    }

    private static Field field(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
