/*
 * Chooses the fastest CDN host and serves it as a "cookieKey=host" cookie, with an empty body
 * while no host is known. loadCdn seeds the host from local storage and starts a refresh.
 * getCookies starts one when no host is known or the stored one has expired. A refresh runs only
 * in the foreground: it fetches the host list, times downloads from every host concurrently, then
 * stores the winner with a timestamp and a random delay. A running child of job means a refresh is
 * already in flight. A non-empty cdnDevOpsUrl overrides all of this.
 */
package kz.torvilio.cdnmanager.data

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

import androidx.annotation.VisibleForTesting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kz.torvilio.cdnmanager.domain.CdnCookiesRepository
import kz.torvilio.cdnmanager.model.CdnPingConfiguration
import kz.albevo.network.model.Response

class DefaultCdnCookiesRepository(
    private val cdnPingConfiguration: CdnPingConfiguration,
    private val cdnListNetworkDataSource: CdnListNetworkDataSource,
    private val cdnBitmapNetworkDataSource: CdnBitmapNetworkDataSource,
    private val localDataSource: CdnCookiesLocalDataSource,
    private val cdnFileUrl: String,
    private val testFilePath: String,
    private val cookieKey: String,
    private val cdnDevOpsUrl: String,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CdnCookiesRepository, CoroutineScope {

    /**
     * launch and async inherit job, so their children are what getCookies and loadCdn count.
     */
    override val coroutineContext: CoroutineContext
        get() = ioContext + job

    private var bestHost: String? = null

    private var job = Job()

    /**
     * Starts false, so nothing is measured until setAppForegroundStatus(true) is called.
     */
    private var isForegroundStatus: Boolean = false

    @Synchronized
    override fun getCookies(): Response<String> {
        if (cdnDevOpsUrl.isNotEmpty()) {
            bestHost = cdnDevOpsUrl
            return Response(String.format("%s=%s", cookieKey, bestHost))
        }
        // While a refresh is running, the current host is returned and no second refresh starts.
        if (job.children.count() != 0) {
            return if (bestHost == null) {
                Response("")
            } else Response(String.format("%s=%s", cookieKey, bestHost))
        }

        // The refresh is not awaited, so this call still returns the old host or an empty body.
        if (shouldForceUpdate()) {
            forceUpdate()
        }

        return if (bestHost == null) {
            Response("")
        } else Response(String.format("%s=%s", cookieKey, bestHost))
    }

    @Synchronized
    override fun loadCdn() {
        if (cdnDevOpsUrl.isNotEmpty()) {
            bestHost = cdnDevOpsUrl
            return
        }
        if (job.children.count() != 0) {
            return
        }

        // Restores the persisted host so cookies work before measurement finishes.
        bestHost = localDataSource.getBestHost()

        forceUpdate()
    }

    override fun setAppForegroundStatus(isForeground: Boolean) {
        isForegroundStatus = isForeground
    }

    private fun forceUpdate() {
        if (!isForegroundStatus)
            return

        // The coroutine is a child of job until onHostsLoaded returns.
        launch {
            val hosts = cdnListNetworkDataSource.getCdnList(cdnFileUrl)

            onHostsLoaded(hosts)
        }
    }

    @VisibleForTesting
    internal suspend fun onHostsLoaded(hosts: List<String>) {
        // An empty list leaves the host and the stored timestamps unchanged.
        if (hosts.isEmpty()) {
            return
        }
        val host = getBestHost(hosts)
        onBestHostVerified(host)
    }

    // Measures every host in parallel within the repository scope and picks the fastest one
    @VisibleForTesting
    internal suspend fun getBestHost(hosts: List<String>): String? {
        var key: String? = null
        var timeMin: Long = Long.MAX_VALUE

        val timeHosts = mutableMapOf<String, Long>()
        val hostMap = mutableMapOf<String, Deferred<Long>>()
        hosts.forEach { host ->
            val url = String.format("https:%s%s", host, testFilePath)
            // The host is appended straight after "https:". A duplicate host overwrites its map
            // entry, but its earlier measurement still runs.
            hostMap[host] = async { calcAverageDownloadTime(url, host) }
        }
        // Results are awaited in insertion order, and strict < keeps the first minimum: times 120,
        // 80, 80 select the second host. If every time is Long.MAX_VALUE, key stays null.
        hostMap.forEach {
            val time = it.value.await()
            timeHosts[it.key] = time
            if (time < timeMin) {
                timeMin = time
                key = it.key
            }
        }
        return key
    }

    @VisibleForTesting
    internal fun calcAverageDownloadTime(srcUrl: String, host: String): Long {
        // A pingCount of zero or less skips the loop and yields Long.MAX_VALUE.
        val pingCount = cdnPingConfiguration.pingCount
        var elapsedTime = 0L
        var iteration = 0

        (0 until pingCount).forEach {
            val time = System.currentTimeMillis()
            val bitmap = cdnBitmapNetworkDataSource.getBitmapFromCdn(srcUrl)
            // Failed downloads are left out of the average: pings of 100 ms, failed and 200 ms
            // give 300 / 2 = 150.
            if (bitmap != null) {
                elapsedTime += (System.currentTimeMillis() - time)
                iteration++

                synchronized(this) {
                    if(bestHost == null) {
                        onBestHostVerified(host)
                    }
                }
            }
        }
        return if (iteration > 0) elapsedTime / iteration else Long.MAX_VALUE
    }

    @Synchronized
    private fun onBestHostVerified(host: String?) {
        // A null host leaves all state unchanged.
        if (host != null) {
            bestHost = host

            localDataSource.apply {
                setBestHost(host)
                setLastUpdateTime(System.currentTimeMillis())
            }

            var randomTimeInterval =
                TimeUnit.MINUTES.toMillis(cdnPingConfiguration.pingRandomTimeInterval)

            // A zero setting falls back to 5 minutes, so the random range is never empty.
            if (randomTimeInterval == 0L) {
                randomTimeInterval = TimeUnit.MINUTES.toMillis(5L)
            }

            // The value is drawn from [-interval, interval). isExpired adds it, so with
            // pingInterval 60 and a delay of +5 minutes the host expires after 55 minutes, and
            // with -5 minutes after 65.
            localDataSource.setUpdateDelay(
                getRandomValue(
                    -randomTimeInterval,
                    randomTimeInterval
                )
            )
        }
    }

    private fun shouldForceUpdate(): Boolean {
        return (bestHost == null) || isExpired()
    }

    private fun isExpired(): Boolean {
        val passedTime = System.currentTimeMillis() - localDataSource.getLastUpdateTime() +
                localDataSource.getUpdateDelay()
        return passedTime >= TimeUnit.MINUTES.toMillis(cdnPingConfiguration.pingInterval)
    }

    private fun getRandomValue(from: Long, to: Long): Long {
        return Random.nextLong(from, to)
    }
}
