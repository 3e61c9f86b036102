/*
 * Load state of the filter parameter list: loading, failed, or a loaded list of parameter view
 * data.
 */
package uz.avtoelon.searchv2.presentation.model

public sealed class SearchFilterParametersState {

    public data class Parameters(
        val parameters: List<SearchFilterParameterViewData>
    ) : SearchFilterParametersState()

    public object Failed : SearchFilterParametersState()

    public object Loading : SearchFilterParametersState()
}
