/*
 * Reads, writes and invokes members of a class by name through Java reflection, caching each
 * looked-up Field or Method in a shared map under a string key built from the class name, the
 * member name and the parameter types. Every public accessor first gets the map from
 * cachedReflectionMap and then calls getField or getMethod, and both of those go through
 * getReflectionObject. A failed lookup is cached as its exception and thrown again on later calls
 * with the same key. The map sits behind a SoftReference and is rebuilt empty whenever it has been
 * cleared, so cached entries can vanish between calls.
 */
package uz.torvilio.util;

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
 * Shortcut for Java Reflection utils.
 * Looked-up fields and methods, as well as lookup failures, are cached.
 */
@SuppressWarnings("unused")
public class ReflectionHelper {

    /**
     * Soft reference to the cache map; it stays null until the first lookup and is read only
     * through cachedReflectionMap.
     */
    private static SoftReference<Map<String, Object>> sReflectedObjects;

    /**
     * Only fields declared directly on clazz are found, not inherited ones; for a static field
     * Field.setBoolean ignores instance.
     */
    public static void setBoolean(Object instance, String fieldName, Class<?> clazz, boolean value) throws NoSuchFieldException, IllegalAccessException {
        Field field = getField(clazz, fieldName, cachedReflectionMap());
        field.setBoolean(instance, value);
    }

    public static boolean getBoolean(Object instance, String fieldName, Class<?> clazz) throws NoSuchFieldException, IllegalAccessException {
        Map<String, Object> cachedReflectionObjects = cachedReflectionMap();
        Field field = getField(clazz, fieldName, cachedReflectionObjects);
        return field.getBoolean(instance);
    }

    public static void setInt(Object instance, String fieldName, Class<?> clazz,int value)throws NoSuchFieldException,IllegalAccessException{
        Field field = getField(clazz,fieldName,cachedReflectionMap());
        field.setInt(instance,value);
    }

    public static int getInt(Object instance, String fieldName, Class<?> clazz)throws NoSuchFieldException,IllegalAccessException{
        Field field = getField(clazz,fieldName,cachedReflectionMap());
        return field.getInt(instance);
    }

    public static void setObject(Object instance, String fieldName, Class<?> clazz, Object value) throws NoSuchFieldException, IllegalAccessException {
        Map<String, Object> cachedReflectionObjects = cachedReflectionMap();
        Field field = getField(clazz, fieldName, cachedReflectionObjects);
        field.set(instance, value);
    }

    public static Object getObject(Object instance, String fieldName, Class<?> clazz) throws NoSuchFieldException, IllegalAccessException {
        Map<String, Object> cachedReflectionObjects = cachedReflectionMap();
        Field field = getField(clazz, fieldName, cachedReflectionObjects);
        return field.get(instance);
    }

    /**
     * Unpacks the pair into parameter types (first) and arguments (second); a null pair calls the
     * array overload with both arrays null.
     */
    public static Object invoke(Object instance,
                                String methodName,
                                Class<?> clazz,
                                Pair<Class[], Object[]> methodParams)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (methodParams != null) {
            return invoke(instance, methodName, clazz, methodParams.first, methodParams.second);
        } else {
            return invoke(instance, methodName, clazz, null, null);
        }
    }

    public static Object invoke(Object instance,
                                String methodName,
                                Class<?> clazz,
                                Class[] parameterTypes,
                                Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // The reference test skips the length check when both arrays are the same object, such as
        // both null; otherwise, for example, two types with one argument raise
        // IllegalArgumentException before any lookup.
        if (parameterTypes != args && parameterTypes.length != args.length) {
            throw new IllegalArgumentException("Invocation method arguments' size differs for " + methodName);
        }

        Map<String, Object> cachedReflectionObjects = cachedReflectionMap();
        Method method = getMethod(clazz, methodName, parameterTypes, cachedReflectionObjects);
        // For a static method instance is ignored; an exception thrown by the target method
        // arrives wrapped in InvocationTargetException.
        return method.invoke(instance, args);
    }

    /**
     * Passes the two checked lookup exceptions through unchanged and wraps any other exception,
     * such as a SecurityException, in an unchecked IllegalStateException.
     */
    private static Field getField(Class<?> clazz,
                                  String fieldName,
                                  Map<String, Object> cachedReflectionObjects)
            throws NoSuchFieldException, IllegalAccessException {

        try {
            final Field field = (Field) getReflectionObject(clazz, fieldName, null, cachedReflectionObjects, true);
            return field;

        } catch (NoSuchFieldException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same exception handling as getField, but for a declared method matched by its exact
     * parameter types.
     */
    private static Method getMethod(Class<?> clazz,
                                    String methodName,
                                    Class[] parameterTypes,
                                    Map<String, Object> cachedReflectionObjects)
            throws NoSuchMethodException, IllegalAccessException {

        try {
            final Method method= (Method) getReflectionObject(clazz, methodName, parameterTypes, cachedReflectionObjects, false);
            return method;

        } catch (NoSuchMethodException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getReflectionObject(Class<?> clazz,
                                              String name,
                                              Class[] parameterTypes,
                                              Map<String, Object> cachedReflectionObjects,
                                              boolean isGetField)
            throws Exception {

        final String key = obtainKey(clazz, name, parameterTypes);
        Object reflectionObject = cachedReflectionObjects.get(key);
        if (reflectionObject == null) {
            // A key that maps to null is reported as an error rather than looked up again; the
            // puts below store either the found member or the caught exception.
            if (cachedReflectionObjects.containsKey(key)) {
                throw new IllegalStateException("unhandled error");
            }

            try {
                if (isGetField) {
                    // getDeclaredField and getDeclaredMethod search only members declared on clazz
                    // itself, private ones included, not those inherited from superclasses.
                    reflectionObject = clazz.getDeclaredField(name);
                } else {
                    reflectionObject = clazz.getDeclaredMethod(name, parameterTypes);
                }
                ((AccessibleObject) reflectionObject).setAccessible(true);
                cachedReflectionObjects.put(key, reflectionObject);
            } catch (Exception e) {
                // Storing the exception caches the failure, so a missing member is not searched
                // for again while this map lives.
                cachedReflectionObjects.put(key, e);
                throw e;
            }

        }

        // The same exception instance is thrown each time, so its stack trace always points at the
        // first failed lookup.
        if (reflectionObject instanceof Exception) {
            // exception reported before
            throw (Exception)reflectionObject;
        }

        return reflectionObject;
    }

    /**
     * Example: for class com.example.Foo and name bar, null parameter types give
     * "com.example.Foobar", an empty array gives "com.example.Foobar[]" and {int.class} gives
     * "com.example.Foobar[int]", so these three are cached separately.
     */
    private static String obtainKey(Class<?> clazz, String fieldName, Class[] parameterTypes) {
        return new StringBuilder()
                .append(clazz.getName())
                .append(fieldName)
                .append(parameterTypes != null ? Arrays.toString(parameterTypes) : "")
                .toString();
    }

    /**
     * Creates a new map when none exists yet or when the garbage collector has cleared the soft
     * reference; the WeakHashMap also drops an entry once its key string is no longer strongly
     * reachable.
     */
    private static Map<String, Object> cachedReflectionMap() {
        Map<String, Object> map;
        if (sReflectedObjects == null) {
            map = new WeakHashMap<>();
            sReflectedObjects = new SoftReference<>(map);
        } else {
            map = sReflectedObjects.get();
            if (map == null) {
                map = new WeakHashMap<>();
                sReflectedObjects = new SoftReference<>(map);
            }
        }

        return map;
    }

    /**
     * Throwing here stops instantiation even through reflection.
     */
    private ReflectionHelper() {
        throw new IllegalStateException(ReflectionHelper.class.getSimpleName() + " should never have an instance.");
    }
}
