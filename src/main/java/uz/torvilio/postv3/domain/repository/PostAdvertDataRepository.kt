/*
 * Stores the category id and name, advert id and storage id of the advert being posted. Each
 * setter has a getter that returns a Response, which may carry an exception instead of the value.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

interface PostAdvertDataRepository {

	fun setCategoryId(categoryId: Long): Response<*, *>
	fun setCategoryName(categoryName: String): Response<*, *>
	fun setAdvertId(advertId: Long): Response<*, *>
	fun setStorageId(storageId: String): Response<*, *>

	fun getCategoryId(): Response<Long, Exception>
	fun getCategoryName(): Response<String, Exception>
	fun getAdvertId(): Response<Long, Exception>
	fun getStorageId(): Response<String, Exception>
}
