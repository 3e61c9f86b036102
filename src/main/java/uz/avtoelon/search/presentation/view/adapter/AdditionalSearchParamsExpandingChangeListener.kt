/*
 * Lets an implementer register a callback for when the additional search parameters expand or
 * collapse.
 */
package uz.avtoelon.search.presentation.view.adapter

interface AdditionalSearchParamsExpandingChangeListener {
    fun setOnAdditionalSearchParametersExpandingChange(listener: OnAdditionalSearchParamsExpandingChanged)
}
