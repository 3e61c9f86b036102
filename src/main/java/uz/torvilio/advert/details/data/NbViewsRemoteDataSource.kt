/*
 * Remote source of an advert's view counts, wrapped in a network Response.
 */
package uz.torvilio.advert.details.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse

internal interface NbViewsRemoteDataSource {
    fun getNbViews(advertId: String): Response<NbViewsResponse>
}
