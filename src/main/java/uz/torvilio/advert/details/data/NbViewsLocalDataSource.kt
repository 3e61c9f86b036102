/*
 * Per-advert local store of view counts; a null result counts as a miss.
 */
package uz.torvilio.advert.details.data

import kz.albevo.sdk.api.models.NbViewsResponse

internal interface NbViewsLocalDataSource {
    fun getNbViews(advertId: String): NbViewsResponse?
    fun saveNbViews(advertId: String, nbViews: NbViewsResponse)
}
