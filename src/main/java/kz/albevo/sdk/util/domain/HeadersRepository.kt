/*
 * Contract to save and load HeaderData lists; both calls return a Response whose error type is
 * Exception.
 */
package kz.albevo.sdk.util.domain

import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.sdk.util.model.Response

interface HeadersRepository {

    fun saveHeaders(headersList: List<HeaderData>): Response<Unit, Exception>

    fun getHeaders(): Response<List<HeaderData>, Exception>

}
