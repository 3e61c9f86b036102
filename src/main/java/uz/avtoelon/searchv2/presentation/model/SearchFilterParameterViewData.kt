/*
 * Base view data for one filter parameter. Name and label are getters on screenParameter, so a
 * subclass that overrides it changes them too.
 */
package uz.avtoelon.searchv2.presentation.model

import kz.albevo.sdk.util.Translatable
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter

public open class SearchFilterParameterViewData(
    open val screenParameter: SearchFilterScreenParameter,
    public val value: String? = null
) {
    public val name: String
        get() = screenParameter.name

    public val label: Translatable
        get() = screenParameter.label
}
