/*
 * Copies all local experiment values into the remote-config data source as its mobile parameter
 * and then reports success.
 */
package kz.albevo.analytics.core.data

import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigMobileParamsRepository
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.experiments.domain.Experiments
import kz.albevo.sdk.util.model.Response

internal class DefaultExperimentsRemoteConfigMobileParamsRepository(
    private val localExperiments: Experiments,
    private val remoteConfigParamsDataSource: ExperimentsRemoteConfigParamsDataSource,
) : ExperimentsRemoteConfigMobileParamsRepository {
    override fun saveParams(): Response<Unit, Nothing> {
        with(localExperiments.getAll()) {
            remoteConfigParamsDataSource.addMobileParamValue(value = this)
        }

        // Success is returned whatever the data source did with the map; the Nothing error type
        // means this repository cannot report a failure.
        return Response.successUnit
    }
}
