/*
 * Base for search filter list values, carrying a key, display value, parameter id, and parent and
 * arrow flags.
 */
package uz.avtoelon.searchv2.presentation

private const val EMPTY_STRING = ""

sealed class SearchFilterBaseValue(
    open val key: String,
    open val value: String,
    open val parameterId: Long,
    internal open val isParent: Boolean,
    open val shouldShowArrow: Boolean
) {
    open fun isParent(): Boolean {
        return isParent
    }
}
