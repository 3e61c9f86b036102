/*
 * Groups the inputs of one search load: load type, query builder, text query, filter flag and
 * latest search date.
 */
package uz.avtoelon.advertlist.domain.model

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

data class AdvertsSearchLoadData(
    val loadType: AdvertsLoadType,
    val builder: SearchQueryBuilder,
    val searchQuery: String?,
    val isFromFilterSearchState: Boolean = false,
    val latestSearchDate: String? = null
)
