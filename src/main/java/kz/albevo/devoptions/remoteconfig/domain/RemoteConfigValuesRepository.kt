/*
 * Source of all remote config entries; failures come back as Response.Error.
 */
package kz.albevo.devoptions.remoteconfig.domain

import kz.albevo.sdk.util.model.Response

interface RemoteConfigValuesRepository {
    fun getRemoteConfigValues(): Response<List<RemoteConfigData>, Exception>
}
