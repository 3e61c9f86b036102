package uz.torvilio.extensions

/**
 * Returns a new map containing only the entries with non-null values.
 */
fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
