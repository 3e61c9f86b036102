/*
 * Screen entry for a button that toggles a named group of parameters, built from an existing
 * parameter. It never reports a value.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterExpandCollapseButtonParameter(
    val originalParameter: SearchFilterScreenParameter,
    val expandedLabel: Translatable,
    val expandCollapseGroup: List<String>,
    val isExpanded: Boolean,
) : SearchFilterScreenParameter(originalParameter) {

    override fun hasValue(): Boolean {
        return false
    }
}
