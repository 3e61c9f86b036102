/*
 * Sets one named status value on an advert found by id and storage id, answering with an
 * Advertisement or an exception.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

interface AdvertStatusRepository {
    fun setStatus(
        advertId: Long,
        storageId: String,
        statusName: Advertisement.StatusName,
        statusValue: Advertisement.StatusValue
    ): Response<Advertisement, Exception>
}
