/*
 * Filter value for a popular make that adds an icon URL (empty by default) and isLocal. Arrow
 * visibility must be given, while isParent defaults to true.
 */
package uz.avtoelon.searchv2.presentation

data class SearchFilterPopularMake(
    override val key: String,
    override val value: String,
    override val parameterId: Long,
    override val isParent: Boolean = true,
    override val shouldShowArrow: Boolean,
    val isLocal: Boolean = false,
    val iconUrl: String = ""
) : SearchFilterBaseValue(key, value, parameterId, isParent, shouldShowArrow) {
    override fun isParent(): Boolean {
        return isParent
    }
}
