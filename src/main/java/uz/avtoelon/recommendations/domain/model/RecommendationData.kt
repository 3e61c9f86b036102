/*
 * Holds one page of recommendation items together with its paging values, list type and
 * identifier.
 */
package uz.avtoelon.recommendations.domain.model

data class RecommendationData(
    val items: List<RecommendationItemData>,
    val listType: String,
    val uuid: String,
    val limit: Long,
    val offset: Long,
    val total: Long
)
