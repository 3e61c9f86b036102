/*
 * Pairs a search parameter key with its display text and selected keys.
 */
package uz.avtoelon.search.domain.model

data class SearchDependentParameter @JvmOverloads constructor(
    val parameterKey: String,
    val value: String? = null,
    val selectedKeys: List<SearchDependentParameterKey>? = null
)
