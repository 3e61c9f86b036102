/*
 * Display data for a mark/model filter: adds button and title text, and exposes the selected mark,
 * model and position labels read from the parameter.
 */
package uz.avtoelon.searchv2.presentation.model

import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter

public data class SearchFilterMarkModelViewData(
    override val screenParameter: SearchFilterMarkViewParameter,
    val buttonLabel: String,
    val titleText: String
) : SearchFilterParameterViewData(screenParameter) {
    /**
     * These three labels are computed once at construction, so a changed parameter needs a new
     * instance, for example through copy.
     */
    public val selectedMarkValue: String =
        screenParameter.selectedMarkModelPositionValue.presentationLabelMark

    public val selectedModelValue: String =
        screenParameter.selectedMarkModelPositionValue.presentationLabelModel

    public val selectedPositionValue: String =
        screenParameter.selectedMarkModelPositionValue.presentationLabelPosition
}
