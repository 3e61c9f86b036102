package kz.albevo.analytics.core.domain

import kz.albevo.sdk.util.model.Response

/**
 * Repository interface for managing experiments remote config mobile parameters.
 * This interface provides a single method to save the parameters.
 *
 * @see Response for more information about response type.
 */
interface ExperimentsRemoteConfigMobileParamsRepository {

    /**
     * Saves experiments remote config mobile parameters.
     *
     * @return [Response] indicating the result of the save operation.
     */
    fun saveParams(): Response<Unit, Nothing>
}
