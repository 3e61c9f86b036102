/*
 * Creates an advert for a category name, then saves the collected parameter values to it by advert
 * id and storage id.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter

interface PostSendAdvertRepository {

	fun createAdvert(categoryName: String): Response<List<SavedPostParameter>, Exception>

	fun saveAdvert(
		advertId: Long,
		storageId: String,
		savedValues: List<SavedPostParameter>
	): Response<List<SavedPostParameter>, Exception>
}
