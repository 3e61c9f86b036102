/*
 * Search row that filtering can use; by default it is a parent and not local.
 */
package uz.avtoelon.search.presentation.model

import uz.avtoelon.search.selectparam.filter.SearchFilterable

data class SearchCommonHtmlValue(
    override val key: String,
    override val value: String,
    override val parameterId: Long,
    override val isParent: Boolean = true,
    val isLocal: Boolean = false,
) : SearchBaseHtmlValue(key = key, value = value, parameterId = parameterId, isParent = isParent),
    SearchFilterable {

    /**
     * Filters match on the shown value, never on the key.
     */
    override val text: String
        get() = value
}
