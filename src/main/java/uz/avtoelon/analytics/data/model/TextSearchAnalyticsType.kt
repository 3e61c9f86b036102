/*
 * Sealed hierarchy naming what a text search matched for analytics. Brand, Model and Region each
 * carry a nullable category id and a type string. None has no category id and uses EMPTY_STRING as
 * its type.
 */
package uz.avtoelon.analytics.data.model

private const val EMPTY_STRING = ""

sealed class TextSearchAnalyticsType(
    open val categoryId: Long?,
    open val type: String
) {
    data class Brand(
        override val categoryId: Long?,
        override val type: String
    ) : TextSearchAnalyticsType(categoryId, type)

    data class Model(
        override val categoryId: Long?,
        override val type: String
    ) : TextSearchAnalyticsType(categoryId, type)

    data class Region(
        override val categoryId: Long?,
        override val type: String
    ) : TextSearchAnalyticsType(categoryId, type)

    data object None : TextSearchAnalyticsType(null, EMPTY_STRING)
}
