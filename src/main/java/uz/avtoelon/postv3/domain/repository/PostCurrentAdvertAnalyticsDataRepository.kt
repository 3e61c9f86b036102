/*
 * Stores two analytics values for the advert being posted, its source and its photo count, each
 * with a get, a set and a clear. Both getters return nullable values inside the Response.
 */
package uz.avtoelon.postv3.domain.repository

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

interface PostCurrentAdvertAnalyticsDataRepository {
    fun getSource(): Response<String?, Exception>
    fun setSource(source: String): Response<Unit, Exception>
    fun clearSource(): Response<Unit, Exception>
    fun getPhotoCount(): Response<Int?, Exception>
    fun setPhotoCount(photoCount: Int): Response<Unit, Exception>
    fun clearPhotoCount(): Response<Unit, Exception>
}
