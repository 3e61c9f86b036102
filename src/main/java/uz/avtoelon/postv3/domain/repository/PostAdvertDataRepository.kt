/*
 * Getter and setter pairs for the advert being posted: category id and name, advert id, storage id
 * and uuid. Getters return a value or an exception in a Response. Four setters return an untyped
 * Response, while setAdvertUuid returns Unit or an exception.
 */
package uz.avtoelon.postv3.domain.repository

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

interface PostAdvertDataRepository {
    fun getCategoryId(): Response<Long, Exception>

    fun setCategoryId(categoryId: Long): Response<*, *>

    fun getCategoryName(): Response<String, Exception>

    fun setCategoryName(categoryName: String): Response<*, *>

    fun getAdvertId(): Response<Long, Exception>

    fun setAdvertId(advertId: Long): Response<*, *>

    fun getStorageId(): Response<String, Exception>

    fun setStorageId(storageId: String): Response<*, *>

    fun getAdvertUuid(): Response<String, Exception>

    fun setAdvertUuid(uuid: String): Response<Unit, Exception>
}
