/*
 * Wraps a screen parameter as an on/off switch with a badge and a switchOff list of strings; it
 * counts as set only while checked.
 */
package uz.avtoelon.searchv2.domain.model

import uz.avtoelon.menu.tiles.domain.model.TextBadge

data class SearchFilterSwitchParameter(
    val originalParameter: SearchFilterScreenParameter,
    val isChecked: Boolean,
    val switchOff: List<String>,
    val badge: TextBadge,
): SearchFilterScreenParameter(originalParameter) {

    override fun hasValue(): Boolean {
        return isChecked
    }
}
