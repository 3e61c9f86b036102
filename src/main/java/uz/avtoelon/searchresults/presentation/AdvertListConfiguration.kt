/*
 * Carries an advert list's search query builder, ad permission flag and category id.
 */
package uz.avtoelon.searchresults.presentation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

data class AdvertListConfiguration(
    val searchQueryBuilder: SearchQueryBuilder,
    val isAdsCanBeShown: Boolean,
    val categoryId: Long
)
