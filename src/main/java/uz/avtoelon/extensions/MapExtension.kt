/*
 * Drops entries with null values, narrowing the value type to non-null.
 */
package uz.avtoelon.extensions

fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    return mapNotNull { (key, value) -> value?.let { key to value } }.toMap()
}
