/*
 * Loads a draft advert by storage id and advert id, as an Advertisement or an exception.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

interface PostDraftAdvertRepository {
    fun getAdvert(storageId: String, advertId: Long): Response<Advertisement, Exception>
}
