/*
 * Exposes the fetcher's full key-value set as remote-config data, and every call that returns
 * wraps it in Response.Success.
 */
package uz.torvilio.remote

import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigValuesRepository
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.model.Response

class AvtoelonRemoteConfigValuesRepository(private val fetcher: Fetcher) : RemoteConfigValuesRepository{
    override fun getRemoteConfigValues(): Response<List<RemoteConfigData>, Exception> {
        // Each (key, value) pair becomes one RemoteConfigData, kept in the order that all yields
        // them.
        val dataList: List<RemoteConfigData> = fetcher
            .all
            .map { (key, value) -> RemoteConfigData(key, value) }
        return Response.Success(dataList)
    }
}
