package kz.albevo.sdk.util.extension

import android.os.Bundle
import android.os.Parcelable
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import java.io.Serializable

/**
 * Поместить объект [Any] в [Bundle] по ключу [String]
 */
fun Bundle.putAny(key: String, value: Any) {
    // Branch order matters. String is checked before CharSequence, so strings keep their type.
    // List and Map are checked before Serializable, so an ArrayList goes through putList. A Map is
    // stored as a nested Bundle only if it is non-empty with all String keys and non-null values;
    // otherwise an empty Bundle is stored. Unsupported values are only logged and the key stays
    // unset.
    when (value) {
        is Byte          -> putByte(key, value)
        is Boolean       -> putBoolean(key, value)
        is Char          -> putChar(key, value)
        is Short         -> putShort(key, value)
        is Float         -> putFloat(key, value)
        is Double        -> putDouble(key, value)
        is Int           -> putInt(key, value)
        is Long          -> putLong(key, value)
        is ByteArray     -> putByteArray(key, value)
        is BooleanArray  -> putBooleanArray(key, value)
        is CharArray     -> putCharArray(key, value)
        is ShortArray    -> putShortArray(key, value)
        is FloatArray    -> putFloatArray(key, value)
        is DoubleArray   -> putDoubleArray(key, value)
        is IntArray      -> putIntArray(key, value)
        is LongArray     -> putLongArray(key, value)
        is String        -> putString(key, value)
        is CharSequence  -> putCharSequence(key, value)
        is Parcelable    -> putParcelable(key, value)
        is Bundle        -> putBundle(key, value)
        is Array<*>      -> putArray(key, value)
        is List<*>       -> putList(key, value)
        is Map<*, *>     -> putBundle(key, Bundle().putAllOf(value.takeIf { it.isNotEmpty() && it.all { entry -> entry.key is String && entry.value != null } }
                as? Map<String, Any> ?: emptyMap()))
        is Serializable  -> putSerializable(key, value)
        else             -> Logger.e("Bundle.putAny", "Cannot add object to bundle: $value")
    }
}

/**
 * Поместить объект [Array] в [Bundle]
 */
fun Bundle.putArray(key: String, value: Array<*>) {
    // The first matching branch wins. An empty array satisfies all() and is stored as a Parcelable
    // array. Arrays with nulls or mixed types are only logged.
    when {
        value.all { it is Parcelable }             -> putParcelableArray(key, value.filterIsInstance<Parcelable>().toTypedArray())
        value.all { it is String }                 -> putStringArray(key, value as Array<String>)
        value.all { it is CharSequence }           -> putCharSequenceArray(key, value as Array<CharSequence>)
        else                                       ->
            Logger.e("Bundle.putArray", "Cannot add Array of objects to bundle: $value")
    }
}

/**
 * Поместить объект [List] в [Bundle]
 */
fun Bundle.putList(key: String, value: List<*>) {
    // The first matching branch wins, so an empty list becomes an empty Parcelable ArrayList. Each
    // branch copies into an ArrayList because the Bundle setters take ArrayList. Lists with nulls
    // or mixed types are only logged.
    when {
        value.all { it is Parcelable }       -> putParcelableArrayList(key, ArrayList(value as List<Parcelable>))
        value.all { it is Int }              -> putIntegerArrayList(key, ArrayList(value as List<Int>))
        value.all { it is String }           -> putStringArrayList(key, ArrayList(value as List<String>))
        value.all { it is CharSequence }     -> putCharSequenceArrayList(key, ArrayList(value as List<CharSequence>))
        else                                 ->
            Logger.e("Bundle.putList", "Cannot add List of objects to bundle: $value")
    }
}

/**
 * Метод для помещения всех пар ключ значение из [Map] в [Bundle]
 *
 * @param map Множество пар ключ значения
 * @return [Bundle] наполненный данными поданные методу
 */
fun Bundle.putAllOf(map: Map<String, Any>): Bundle {
    // Each value goes through putAny, so nested maps become nested Bundles. Returns this so calls
    // can be chained.
    map.asIterable().forEach { (key, value) ->
        putAny(key, value)
    }
    return this
}

/**
 * Возвращает множество пар ключ значения
 */
inline fun Bundle.asMap(): Map<String, Any?> = Utils.mapFrom(this)

/**
 * Возвращает [Any] по ключу [String] или `null`, если значение другого типа или указанное значение отсутствует
 */
inline fun <reified T : Any> Bundle.getObjectOf(key: String): T? {
    // The reified safe cast turns a value of another type into null instead of throwing.
    return get(key) as? T
}

/**
 * Возвращает значение имплементирующее элемент разработки [Parcelable]
 */
inline fun <reified T: Parcelable> Bundle.getParcelableNotNull(key: String): T =
        getParcelable<T>(key)
                ?: throw IllegalArgumentException("Expected value is not passed to args : $key}")

/**
 * Возвращает [String]
 */
fun Bundle.getStringNotNull(key: String): String =
        getString(key)
                ?: throw IllegalArgumentException("Expected value is not passed to args : $key}")

/**
 * Возвращает массив элементов типа [Parcelable]
 */
fun Bundle.getParcelableArrayNotNull(key: String): Array<Parcelable> =
        getParcelableArray(key)
                ?: throw IllegalArgumentException("Expected value is not passed to args : $key}")

/**
 * Возвращает множество [Parcelable]
 */
inline fun <reified T: Parcelable> Bundle.getParcelableArrayListNotNull(key: String): List<T> =
        getParcelableArrayList<T>(key)
                ?: throw IllegalArgumentException("Expected value is not passed to args : $key}")


/**
 * Возвращает значения положенные под определенным ключом как [Bundle]
 */
fun Bundle.getBundleNotNull(key: String): Bundle =
        getBundle(key)
                ?: throw RuntimeException("Expected value is not passed to args : $key}")

/**
 * Возвращает значения положенные под определенным ключом как [Serializable]
 */
inline fun <reified T : Any> Bundle.getSerializableNotNull(key: String): T =
        getSerializable(key) as? T
                ?: throw RuntimeException("Expected value is not passed to args : $key}")

/**
 * Возвращает значение помещенное в карту, по определённому ключу [String]
 *
 * @param T Шаблон типа
 * @param key Ключ, по которому надо вернуть значение
 * @param fallback Значение, возвращаемое если значение отсутствует или имеет другой тип
 * @return Значение по переданому ключу или [fallback]
 */
inline fun <reified T : Any> Bundle.getObjectOf(key: String, fallback: T): T {
    // A missing key, a stored null or a value of another type all give the fallback.
    return (get(key) as? T) ?: fallback
}
