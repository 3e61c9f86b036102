package uz.avtoelon.search.presentation.view.adapter

/**
 * Callback for AdditionalSearchParamsExpandingChangeListener; it receives only the new expanded
 * state.
 */
interface OnAdditionalSearchParamsExpandingChanged {
    /** Called when the additional search parameters are expanded ([isExpanded] is true) or collapsed (false). */
    fun onAdditionalSearchParameterExpandingChanged(isExpanded: Boolean)
}
