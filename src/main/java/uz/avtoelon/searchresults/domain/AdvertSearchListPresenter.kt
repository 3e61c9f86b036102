/*
 * Receives a search use case's outcome: the response with its requesting load type, or the
 * exception.
 */
package uz.avtoelon.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchResponse
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType

internal interface AdvertSearchListPresenter {
    fun onAdvertsLoadSuccess(loadType: AdvertsLoadType, result: SearchResponse)
    fun onAdvertsLoadError(error: Exception)
}
