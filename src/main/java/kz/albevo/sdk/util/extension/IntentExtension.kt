/*
 * Adds typed read and write helpers for Intent extras. The require functions throw
 * IllegalArgumentException when a value is absent. Enums travel as ordinals, and putAnyExtra sends
 * arbitrary values to the matching putExtra overload, using the array and list helpers for
 * collections. putAllFrom applies putAnyExtra to each map entry.
 */
package kz.albevo.sdk.util.extension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kz.albevo.sdk.util.Logger

/**
 * Sentinel for a missing value: a stored extra exactly equal to Long.MIN_VALUE is also treated as
 * missing by requireLongExtra.
 */
const val NOT_FOUND_LONG = Long.MIN_VALUE

/**
 * Throws both when the key is absent and when the stored value is not of type T.
 */
inline fun <reified T : Serializable> Intent.requireSerializableExtra(key: String): T {
    return this.getSerializableExtra(key) as? T
        ?: throw IllegalArgumentException("Cannot find object: ${T::class.java.simpleName} with key: $key")
}

inline fun <reified T : Parcelable> Intent.requireParcelableExtra(key: String): T {
    return this.getParcelableExtra<T>(key)
        ?: throw IllegalArgumentException("Cannot find object: ${T::class.java.simpleName} with key: $key")
}

fun Intent.requireLongExtra(key: String): Long {
    return this.getLongExtra(key, NOT_FOUND_LONG)
        .takeIf { result ->
            result != NOT_FOUND_LONG
        } ?: throw IllegalArgumentException("Cannot find Long value with key: $key")
}

/**
 * A null value and an empty string both throw, so an empty string cannot be passed through as a
 * required value.
 */
fun Intent.requireStringExtra(key: String): String {
    return this.getStringExtra(key)
        .orEmpty()
        .takeIf { result -> result.isNotEmpty() }
        ?: throw IllegalArgumentException("Cannot find String value with key: $key")
}

/**
 * Only the ordinal is stored, so reading it back needs the enum's constants to keep the same
 * order.
 */
fun <T : Enum<T>> Intent.putEnum(key: String, value: Enum<T>): Intent {
    return putExtra(key, value.ordinal)
}

// Reads back an enum stored by putEnum as its ordinal
inline fun <reified T : Enum<T>> Intent.getEnum(key: String, default: T): T {
    // -1 marks an absent key; an out-of-range ordinal, such as 5 for a three-constant enum, also
    // falls back to default through getOrNull.
    val ordinal = getIntExtra(key, -1)

    if (ordinal == -1) {
        return default
    }

    return T::class.java.enumConstants?.getOrNull(ordinal) ?: return default
}

/**
 * Same lookup as above, but yields null instead of a default.
 */
inline fun <reified T : Enum<T>> Intent.getEnum(key: String): T? {
    val ordinal = getIntExtra(key, -1)

    if (ordinal == -1) {
        return null
    }

    return T::class.java.enumConstants?.getOrNull(ordinal)
}

/**
 * Branch order matters: String precedes CharSequence, Parcelable precedes Serializable, and Array
 * and List precede Serializable, because a value such as an ArrayList also implements
 * Serializable. Unsupported values are logged and the intent is returned unchanged.
 */
@SuppressWarnings("ComplexMethod")
fun Intent.putAnyExtra(key: String, value: Any) = when (value) {
    is Boolean -> putExtra(key, value)
    is Byte -> putExtra(key, value)
    is Char -> putExtra(key, value)
    is Short -> putExtra(key, value)
    is Int -> putExtra(key, value)
    is Float -> putExtra(key, value)
    is Long -> putExtra(key, value)
    is Double -> putExtra(key, value)
    is BooleanArray -> putExtra(key, value)
    is ByteArray -> putExtra(key, value)
    is CharArray -> putExtra(key, value)
    is ShortArray -> putExtra(key, value)
    is IntArray -> putExtra(key, value)
    is FloatArray -> putExtra(key, value)
    is LongArray -> putExtra(key, value)
    is DoubleArray -> putExtra(key, value)
    is String -> putExtra(key, value)
    is CharSequence -> putExtra(key, value)
    is Parcelable -> putExtra(key, value)
    is Bundle -> putExtra(key, value)
    is Array<*> -> putArrayExtra(key, value)
    is List<*> -> putListExtra(key, value)
    is Serializable -> putExtra(key, value)
    else -> {
        Logger.e("Intent.putAnyExtra", "Cannot add object to intent: $value")
        this
    }
}

/**
 * An empty array passes the first all() check and is stored as an empty Parcelable array; mixed or
 * null elements fail every check and reach the else branch.
 */
fun Intent.putArrayExtra(key: String, value: Array<*>) = when {
    value.all { it is Parcelable } -> {
        // filterIsInstance builds a new array whose runtime element type is Parcelable, which the
        // Parcelable-array putExtra overload needs.
        putExtra(key, value.filterIsInstance<Parcelable>().toTypedArray())
    }

    value.all { it is String } -> {
        putExtra(key, value as Array<String>)
    }

    value.all { it is CharSequence } -> {
        putExtra(key, value as Array<CharSequence>)
    }

    else -> {
        Logger.e("Intent.putArrayExtra", "Cannot add Array of objects to intent: $value")
        this
    }
}

/**
 * As with arrays, an empty list takes the Parcelable branch, and lists with null or mixed elements
 * are only logged. Each branch copies the list into a new ArrayList.
 */
fun Intent.putListExtra(key: String, value: List<*>) = when {
    value.all { it is Parcelable } -> {
        putParcelableArrayListExtra(key, ArrayList(value as List<Parcelable>))
    }

    value.all { it is Int } -> {
        putIntegerArrayListExtra(key, ArrayList(value as List<Int>))
    }

    value.all { it is String } -> {
        putStringArrayListExtra(key, ArrayList(value as List<String>))
    }

    value.all { it is CharSequence } -> {
        putCharSequenceArrayListExtra(key, ArrayList(value as List<CharSequence>))
    }

    else -> {
        Logger.e("Intent.putListExtra", "Cannot add List of objects to intent: $value")
        this
    }
}

/**
 * A null map leaves the intent untouched; entries with unsupported values are skipped by
 * putAnyExtra with a log entry.
 */
fun Intent.putAllFrom(data: Map<String, Any>?): Intent {
    return apply {
        data?.forEach { (key, value) ->
            putAnyExtra(key, value)
        }
    }
}

/**
 * True only when the package manager finds an activity that can handle this intent.
 */
fun Intent.checkAvailability(context: Context): Boolean {
    return resolveActivity(context.packageManager) != null
}
