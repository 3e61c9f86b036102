/*
 * Sealed set of search-view analytics kinds (model, brand and region). Each one carries a nullable
 * category id and a type string, and each subclass only overrides both properties and passes them
 * to the base.
 */
package uz.avtoelon.analytics.data.model

sealed class SearchViewAnalyticsType(
    open val categoryId: Long?,
    open val type: String
) {

    data class Model(
        override val categoryId: Long?,
        override val type: String
    ) : SearchViewAnalyticsType(categoryId, type)

    data class Brand(
        override val categoryId: Long?,
        override val type: String
    ) : SearchViewAnalyticsType(categoryId, type)

    data class Region(
        override val categoryId: Long?,
        override val type: String
    ) : SearchViewAnalyticsType(categoryId, type)
}
