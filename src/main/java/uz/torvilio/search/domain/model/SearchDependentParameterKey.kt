package uz.torvilio.search.domain.model

/**
 * A single level within a hierarchical car selection.
 *
 * @property parameterName The identifier of the search parameter.
 * @property parameterKey The identifier directly used during API lookups.
 * @property parameterId Backend identifier of the selected item.
 */
data class SearchDependentParameterKey(
    val parameterName: String,
    val parameterKey: String?,
    val parameterId: Long,
)
