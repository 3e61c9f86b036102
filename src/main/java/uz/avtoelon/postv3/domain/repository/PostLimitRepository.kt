/*
 * Reports whether a category's free posting limit is exceeded for the given phones.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

interface PostLimitRepository {
	fun isFreeLimitExceeded(categoryId: Long, phones: List<String>): Response<Boolean, Exception>
}
