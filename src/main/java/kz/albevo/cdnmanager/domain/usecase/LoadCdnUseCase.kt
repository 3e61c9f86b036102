package kz.albevo.cdnmanager.domain.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kz.albevo.cdnmanager.domain.model.CdnPingConfiguration
import kz.albevo.cdnmanager.domain.repository.CdnCookiesRepository
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull

/**
 * Loads the CDN host list, times pingCount downloads of the test file from every host, at most
 * pingThreadCount hosts at a time, and saves the host with the lowest average time.
 */
internal class LoadCdnUseCase(
    private val repository: CdnCookiesRepository,
    private val cdnPingConfiguration: CdnPingConfiguration,
    private val cdnFileUrl: String,
    private val testFilePath: String,
) {

    suspend fun execute(): Response<Unit, String> {
        val hosts = repository.getCdnList(cdnFileUrl).getOrNull()
        if (hosts.isNullOrEmpty()) {
            return Response.Error("No CDN hosts at $cdnFileUrl")
        }

        val semaphore = Semaphore(cdnPingConfiguration.pingThreadCount.coerceAtLeast(1))
        val bestHost = coroutineScope {
            hosts.map { host ->
                async { host to semaphore.withPermit { getAverageResponseTime(host) } }
            }.awaitAll()
        }.filter { it.second != null }.minByOrNull { it.second!! }?.first
            ?: return Response.Error("No CDN host answered")

        return repository.saveBestHost(bestHost).getOrNull()?.let { Response.successUnit }
            ?: Response.Error("Could not save CDN host $bestHost")
    }

    /**
     * Hosts are listed without a scheme, as in "//cdn.example". Null when every download failed.
     */
    private fun getAverageResponseTime(host: String): Long? {
        val url = "https:$host$testFilePath"
        val times = (0 until cdnPingConfiguration.pingCount).mapNotNull {
            repository.loadDataFromCdn(url).getOrNull()
        }
        return if (times.isEmpty()) null else times.sum() / times.size
    }
}
