/*
 * Ordinary filter value that is by default a parent row showing an arrow. As a SearchFilterable it
 * exposes its value as text, and it adds an isLocal flag.
 */
package uz.avtoelon.searchv2.presentation

import uz.avtoelon.search.selectparam.filter.SearchFilterable

data class SearchFilterCommonValue(
    override val key: String,
    override val value: String,
    override val parameterId: Long,
    override val isParent: Boolean = true,
    override val shouldShowArrow: Boolean = true,
    val isLocal: Boolean = false
) : SearchFilterBaseValue(key, value, parameterId, isParent, shouldShowArrow), SearchFilterable {

    override val text: String
        get() = value

    override fun isParent(): Boolean {
        return isParent
    }
}
