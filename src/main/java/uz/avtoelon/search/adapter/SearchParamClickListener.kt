/*
 * Callback that reports the parameter key of a tapped search row.
 */
package uz.avtoelon.search.adapter

interface SearchParamClickListener {
    fun onParameterValueClicked(parameterKey: String)
}
