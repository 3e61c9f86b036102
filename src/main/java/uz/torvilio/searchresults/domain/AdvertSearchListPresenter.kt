/*
 * Receives the result of an advert search: either the response together with the load type, or the
 * exception.
 */
package uz.torvilio.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchResponse
import uz.torvilio.advertlist.domain.model.AdvertsLoadType

interface AdvertSearchListPresenter {
    fun onAdvertsLoadSuccess(loadType: AdvertsLoadType, result: SearchResponse)
    fun onAdvertsLoadError(error: Exception)
}
