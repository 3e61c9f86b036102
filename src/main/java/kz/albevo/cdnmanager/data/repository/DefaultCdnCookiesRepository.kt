/*
 * Stores the chosen CDN host in the local data source and turns it into a "key=host" cookie
 * string. A non-empty configured override URL takes precedence over any saved host. Saving a host
 * also records the current time and a random delay offset, which callers read back through
 * getLastUpdateTime and getUpdateDelay. CDN list and response-time lookups are passed through from
 * the network source, and an empty list or a null time becomes errorUnit.
 */
package kz.albevo.cdnmanager.data.repository

import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kz.albevo.cdnmanager.data.datasource.CdnCookiesLocalDataSource
import kz.albevo.cdnmanager.data.datasource.CdnNetworkDataSource
import kz.albevo.cdnmanager.domain.model.CdnPingConfiguration
import kz.albevo.cdnmanager.domain.repository.CdnCookiesRepository
import kz.albevo.sdk.util.model.Response

internal class DefaultCdnCookiesRepository(
    private val cdnPingConfiguration: CdnPingConfiguration,
    private val localDataSource: CdnCookiesLocalDataSource,
    private val cookieKey: String,
    private val cdnDevOpsUrl: String,
    private val cdnNetworkDataSource: CdnNetworkDataSource,
) : CdnCookiesRepository {

    override fun getCookies(): Response<String, Unit> {
        // The override is written back on every call. After setCookiesInvalid clears the host, the
        // next getCookies restores the override.
        if (cdnDevOpsUrl.isNotEmpty()) {
            localDataSource.bestHost = cdnDevOpsUrl
        }
        val host = localDataSource.bestHost ?: return Response.errorUnit
        // Example: cookieKey "cdn" and host "h1" give "cdn=h1".
        return Response.Success("${cookieKey}=$host")
    }

    override fun setCookiesInvalid(): Response<Unit, Unit> {
        localDataSource.bestHost = null
        return Response.successUnit
    }

    override fun getCdnList(srcUrl: String): Response<List<String>, Unit> {
        val result = cdnNetworkDataSource.getCdnList(srcUrl)
        if (result.isEmpty()) return Response.errorUnit
        return Response.Success(result)
    }

    override fun loadDataFromCdn(srcUrl: String): Response<Long, Unit> {
        val result = cdnNetworkDataSource.getValidResponseTime(srcUrl)
        return if (result != null) {
            Response.Success(result)
        } else {
            Response.errorUnit
        }
    }

    override fun saveBestHost(host: String): Response<Unit, Unit> {
        localDataSource.apply {
            bestHost = host
            lastUpdateTime = System.currentTimeMillis()
            updateDelay = getUpdateDelayRandomized()
        }
        return Response.successUnit
    }

    override fun getLastUpdateTime(): Response<Long, Unit> =
        Response.Success(localDataSource.lastUpdateTime)

    override fun getUpdateDelay(): Response<Long, Unit> =
        Response.Success(localDataSource.updateDelay)

    private fun getUpdateDelayRandomized(): Long {
        val timeMills = getPingTimeIntervalInMills()
        // The offset lies between -interval inclusive and +interval exclusive. With the 5 minute
        // default, that is -300000 to 299999 ms.
        return Random.nextLong(from = -timeMills, until = timeMills)
    }

    private fun getPingTimeIntervalInMills(): Long {
        val timeIntervalMills = TimeUnit.MINUTES.toMillis(cdnPingConfiguration.pingRandomTimeInterval)
        // A configured interval of 0 minutes falls back to 5 minutes, or 300000 ms.
        return if (timeIntervalMills == 0L) {
            TimeUnit.MINUTES.toMillis(5L)
        } else {
            timeIntervalMills
        }
    }
}
