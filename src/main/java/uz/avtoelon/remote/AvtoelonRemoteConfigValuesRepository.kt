/*
 * Exposes every entry from the fetcher as remote config data, copying each entry's key and value
 * into a RemoteConfigData in the fetcher's order.
 */
package uz.avtoelon.remote

import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigValuesRepository
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.model.Response

class AvtoelonRemoteConfigValuesRepository(
    private val fetcher: Fetcher
) : RemoteConfigValuesRepository {

    override fun getRemoteConfigValues(): Response<List<RemoteConfigData>, Exception> {
        val remoteConfigDataList = fetcher.all.map {
            RemoteConfigData(
                key = it.key,
                value = it.value
            )
        }
        // There is no error path here, so the result is always wrapped as Success.
        return Response.Success(remoteConfigDataList) as Response<List<RemoteConfigData>, Exception>
    }
}
