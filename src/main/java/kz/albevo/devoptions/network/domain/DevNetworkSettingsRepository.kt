/*
 * Contract for reading and changing dev network delay settings, where each method returns a
 * Response holding either a value or an Exception.
 */
package kz.albevo.devoptions.network.domain

import kz.albevo.devoptions.network.domain.model.NetworkDelayStatus
import kz.albevo.sdk.util.model.Response

internal interface DevNetworkSettingsRepository {

  fun setBadConnectionEnabled(isEnabled: Boolean): Response<Unit, Exception>

  fun setNetworkDelayStatus(status: NetworkDelayStatus): Response<Unit, Exception>

  fun getNetworkDelayStatus(): Response<NetworkDelayStatus, Exception>
}
