package kz.albevo.cdnmanager.domain.repository

import kz.albevo.sdk.util.model.Response

/**
 * The CDN hosts, their measured response times and the chosen host with the time it was chosen.
 */
interface CdnCookiesRepository : CookiesRepository {

    fun getCdnList(srcUrl: String): Response<List<String>, Unit>

    fun loadDataFromCdn(srcUrl: String): Response<Long, Unit>

    fun saveBestHost(host: String): Response<Unit, Unit>

    fun getLastUpdateTime(): Response<Long, Unit>

    fun getUpdateDelay(): Response<Long, Unit>
}
