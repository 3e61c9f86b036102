/*
 * Identifies one selected value by parameter name, optional key and id.
 */
package uz.avtoelon.search.domain.model

data class SearchDependentParameterKey(
    val parameterName: String,
    val parameterKey: String?,
    val parameterId: Long
)
