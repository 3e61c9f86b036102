package kz.albevo.sdk.util.extension.collections

@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>

/**
 * Moves the element at [from] to [to], shifting those between.
 */
fun <T> MutableList<T>.moveAt(from: Int, to: Int) {
    add(to, removeAt(from))
}

/**
 * The element before [item], or null when [item] is first or absent.
 */
fun <T> List<T>.previousItem(item: T): T? = getOrNull(indexOf(item) - 1)

/**
 * Puts [item] in place of the first element that matches [predicate]; nothing changes when none
 * matches.
 */
fun <T> MutableList<T>.replaceFirst(item: T, predicate: (T) -> Boolean) {
    val index = indexOfFirst(predicate)
    if (index >= 0) set(index, item)
}

fun <T> MutableList<T>.replaceFirstOrAdd(item: T, predicate: (T) -> Boolean) {
    val index = indexOfFirst(predicate)
    if (index >= 0) set(index, item) else add(item)
}

/**
 * A copy with [item] in place of the first element that matches [predicate]; null gives an empty
 * list.
 */
fun <T> List<T>?.withReplacedFirst(item: T, predicate: (T) -> Boolean): List<T> =
    orEmpty().toMutableList().apply { replaceFirst(item, predicate) }

/**
 * Adds [item] unless it is null.
 */
fun <T> MutableList<T>.addNotNull(item: T?) {
    if (item != null) add(item)
}
