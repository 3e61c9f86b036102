/*
 * Pairs a SearchQueryBuilder with the catId integer, which together describe a similar-adverts
 * search.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

data class SimilarSearchViewData(
    val sqb: SearchQueryBuilder,
    val catId: Int,
)
