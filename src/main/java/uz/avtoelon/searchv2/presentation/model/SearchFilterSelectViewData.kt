/*
 * Holds display data for a select-type filter: title, button label, whether the button shows, and
 * an optional selected value.
 */
package uz.avtoelon.searchv2.presentation.model

import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter

data class SearchFilterSelectViewData(
    override val screenParameter: SearchFilterSelectParameter,
    val isWithButton: Boolean,
    val titleText: String,
    val buttonLabel: String,
    val selectedValue: String? = null
) : SearchFilterParameterViewData(screenParameter)
