/*
 * Starts an advert search for a query. The result is reported through the given presenter's
 * callbacks, not as a return value.
 */
package uz.torvilio.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.advertlist.domain.model.AdvertsLoadType
import uz.torvilio.search.HavingSimilar

interface SearchAdvertsUseCase {
    fun searchAdverts(loadType: AdvertsLoadType,
                      builder: SearchQueryBuilder,
                      withSimilarAdverts: HavingSimilar,
                      advertSearchListPresenter: AdvertSearchListPresenter)
}
