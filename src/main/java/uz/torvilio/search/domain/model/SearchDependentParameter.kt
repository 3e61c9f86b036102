package uz.torvilio.search.domain.model

/**
 * Aggregates a hierarchical car selection (Make -> Model -> Modification).
 *
 * @property parameterKey The identifier of the search parameter.
 * @property value A human readable summary of the selected entities.
 * @property selectedKeys The keys of each level of the selection.
 */
data class SearchDependentParameter @JvmOverloads constructor(
    val parameterKey: String,
    val value: String? = null,
    val selectedKeys: List<SearchDependentParameterKey>? = null,
)
