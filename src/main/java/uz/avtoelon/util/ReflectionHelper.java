/*
 * Reads, writes and invokes members by name through reflection, caching each Field or Method
 * found, or the exception its lookup threw, in one static map. Every accessor resolves the member
 * through getField or getMethod, which use getReflectionObject with a key built by obtainKey.
 * cachedReflectionMap supplies that map and rebuilds it when its soft reference has been cleared.
 * Lookups use getDeclaredField and getDeclaredMethod, so clazz must be the class that declares the
 * member itself, not a subclass; members are made accessible, so private ones work too.
 */
package uz.avtoelon.util;

import android.util.Pair;

import java.lang.ref.SoftReference;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Utility class to handle all reflection operations
 */
public class ReflectionHelper {

    /**
     * Held softly so the cache can be dropped under memory pressure; each accessor fetches it
     * again instead of keeping it.
     */
    private static SoftReference<Map<String, Object>> sReflectedObjects;

    private ReflectionHelper() {
        throw new IllegalStateException("ReflectionHelper should never have an instance.");
    }

    /**
     * context is the instance to act on; for a static field it may be null.
     */
    public static void setBoolean(Object context, String fieldName, Class<?> clazz, boolean value)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = getField(clazz, fieldName, cachedReflectionMap());
        field.setBoolean(context, value);
    }

    public static boolean getBoolean(Object context, String fieldName, Class<?> clazz)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = getField(clazz, fieldName, cachedReflectionMap());
        return field.getBoolean(context);
    }

    public static void setInt(Object context, String fieldName, Class<?> clazz, int value)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = getField(clazz, fieldName, cachedReflectionMap());
        field.setInt(context, value);
    }

    public static int getInt(Object context, String fieldName, Class<?> clazz)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = getField(clazz, fieldName, cachedReflectionMap());

        return field.getInt(context);
    }

    public static void setObject(Object context, String fieldName, Class<?> clazz, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = getField(clazz, fieldName, cachedReflectionMap());
        field.set(context, value);
    }

    public static Object getObject(Object context, String fieldName, Class<?> clazz)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = getField(clazz, fieldName, cachedReflectionMap());
        return field.get(context);
    }

    @SuppressWarnings("unchecked")
    public static Object invoke(Object context, String methodName, Class<?> clazz,
            Pair<Class[], Object[]> parameterClassesAndValues)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // A null pair means a method with no parameters: null classes and values reach
        // getDeclaredMethod and Method.invoke, which both treat null as an empty list.
        if (parameterClassesAndValues != null) {
            return invoke(context, methodName, clazz, parameterClassesAndValues.first,
                    parameterClassesAndValues.second);
        } else {
            return invoke(context, methodName, clazz, null, null);
        }
    }

    public static Object invoke(Object context, String methodName, Class<?> clazz,
            Class[] parameterClasses, Object[] values)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // The length check is skipped when both arrays are null; otherwise classes {int.class}
        // with an empty values array throws IllegalArgumentException before any lookup.
        if (parameterClasses != values && parameterClasses.length != values.length) {
            throw new IllegalArgumentException(
                    "Invocation method arguments' size differs for " + methodName);
        }
        Method method = getMethod(clazz, methodName, parameterClasses, cachedReflectionMap());
        return method.invoke(context, values);
    }

    private static Field getField(Class<?> clazz, String fieldName, Map<String, Object> cache)
            throws NoSuchFieldException, IllegalAccessException {
        // The two checked reflection exceptions are rethrown unchanged so callers can catch them;
        // anything else from the lookup, such as a SecurityException, is wrapped in
        // IllegalStateException.
        try {
            return (Field) getReflectionObject(clazz, fieldName, null, cache, true);
        } catch (NoSuchFieldException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method getMethod(Class<?> clazz, String methodName, Class[] parameterClasses,
            Map<String, Object> cache)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            return (Method) getReflectionObject(clazz, methodName, parameterClasses, cache, false);
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Looks up a field or method, caching either the result or the failure under its key
    private static Object getReflectionObject(Class<?> clazz, String name, Class[] parameterTypes,
            Map<String, Object> cache, boolean isField) throws Exception {
        String key = obtainKey(clazz, name, parameterTypes);
        // A cached exception is rethrown on every later lookup of the same key, so a missing
        // member is searched for only once while the cache lives.
        Object result = cache.get(key);
        if (result == null) {
            if (!cache.containsKey(key)) {
                try {
                    result = isField ? clazz.getDeclaredField(name)
                            :
                            clazz.getDeclaredMethod(name, parameterTypes);
                    ((AccessibleObject) result).setAccessible(true);
                    // Only found members and thrown exceptions are stored, so a key never maps to
                    // null.
                    cache.put(key, result);
                } catch (Exception e) {
                    cache.put(key, e);
                    throw e;
                }
            } else {
                throw new IllegalStateException("unhandled error");
            }
        }
        if (result instanceof Exception) {
            throw (Exception) result;
        }
        return result;
    }

    private static String obtainKey(Class<?> clazz, String name, Class[] parameterTypes) {
        // Example: method "foo" on class a.B with parameters {int.class} gives "a.Bfoo[int]"; a
        // field key has no bracket suffix.
        return clazz.getName() + name
                + (parameterTypes != null ? Arrays.toString(parameterTypes) : "");
    }

    private static Map<String, Object> cachedReflectionMap() {
        // The first call creates the holder; later calls create a new map only after the garbage
        // collector has cleared the previous one, and all cached entries are lost then.
        if (sReflectedObjects == null) {
            sReflectedObjects = new SoftReference<Map<String, Object>>(new WeakHashMap<>());
        }
        Map<String, Object> result = sReflectedObjects.get();
        if (result == null) {
            result = new WeakHashMap<>();
            sReflectedObjects = new SoftReference<>(result);
        }
        return result;
    }
}
