/*
 * Contract for getting an NbViewsResponse, wrapped in Response, for one advert id.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse

interface NbViewsRemoteDataSource {
    fun getNbViews(advertId: String): Response<NbViewsResponse>
}
