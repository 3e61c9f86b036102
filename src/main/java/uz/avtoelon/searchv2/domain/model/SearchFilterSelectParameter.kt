/*
 * Wraps a screen parameter as a single-choice selector, holding its items, the current selection
 * and optional button and search settings.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterSelectParameter(
    val originalParameter: SearchFilterScreenParameter,
    val items: List<SearchFilterScreenParameterItem>,
    val selectedId: Int,
    val selectedKey: String,
    val selectedLabel: String,
    val isWithButton: Boolean,
    val buttonLabel: Translatable,
    val hasSearch: Boolean,
): SearchFilterScreenParameter(originalParameter) {

    override fun hasValue(): Boolean {
        // A selection counts only when the id differs from -1 and the key is non-empty; either one
        // alone is not enough.
        return selectedId != -1 && selectedKey != ""
    }
}
