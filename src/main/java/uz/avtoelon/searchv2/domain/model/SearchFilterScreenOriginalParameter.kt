/*
 * A parameter with only name, label and group, whose hasValue always returns false.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterScreenOriginalParameter(
    override val name: String,
    override val label: Translatable,
    override val group: String
) : SearchFilterScreenParameter(name, label, group) {

    override fun hasValue(): Boolean = false

}
