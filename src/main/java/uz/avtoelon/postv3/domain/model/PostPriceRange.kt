/*
 * Immutable range value holding one list of items per currency; both lists default to empty.
 */
package uz.avtoelon.postv3.domain.model

private const val EMPTY_STRING = ""
private const val VALUE_ZERO = 0L

data class PostPriceRange(
    val rangeInUzs: List<Item> = emptyList(),
    val rangeInUsd: List<Item> = emptyList(),
) {
    /**
     * Each item pairs a Long value with its display text.
     */
    data class Item(
        val value: Long = VALUE_ZERO,
        val text: String = EMPTY_STRING,
    )
}
