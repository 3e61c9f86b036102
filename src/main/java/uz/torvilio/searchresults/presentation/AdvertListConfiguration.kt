/*
 * Groups a search query builder, an ads-allowed flag and a category id.
 */
package uz.torvilio.searchresults.presentation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

data class AdvertListConfiguration(
    val searchQueryBuilder: SearchQueryBuilder,
    val isAdsCanBeShown: Boolean,
    val categoryId: Long
)
