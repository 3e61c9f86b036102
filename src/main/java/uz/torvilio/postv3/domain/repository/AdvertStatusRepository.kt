/*
 * Sets a named status value on an advert, identified by advert id and storage id, and returns the
 * updated advert or an exception.
 */
package uz.torvilio.postv3.domain.repository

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
