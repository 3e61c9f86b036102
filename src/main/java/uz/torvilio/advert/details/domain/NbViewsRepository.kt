/*
 * Contract to fetch an NbViewsResponse for an advert, given its id as a string.
 */
package uz.torvilio.advert.details.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse

interface NbViewsRepository {
    fun getNbViews(advertId: String): Response<NbViewsResponse>
}
