package uz.avtoelon.advert.details.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse

/**
 * Contains method to get views info of the advert
 */
interface NbViewsRepository {
    /**
     * The advert id is a String here, while other requests use Long ids.
     */
    fun getNbViews(advertId: String): Response<NbViewsResponse>
}
