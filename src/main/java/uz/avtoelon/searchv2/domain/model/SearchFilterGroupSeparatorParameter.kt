/*
 * Visual divider between parameter groups that wraps its source parameter and never holds a value.
 */
package uz.avtoelon.searchv2.domain.model

data class SearchFilterGroupSeparatorParameter(val originalParameter: SearchFilterScreenParameter) :
    SearchFilterScreenParameter(originalParameter) {

    override fun hasValue(): Boolean {
        return false
    }
}
