/*
 * Maps NetworkDelayStatus values to and from the three stored settings in
 * DevNetworkSettingsLocalDataSource, wrapping every outcome in a Response. Both writers turn a
 * JsonParseException into an IllegalArgumentException that carries its message and return other
 * exceptions unchanged. The reader returns any exception unchanged.
 */
package kz.albevo.devoptions.network.data

import com.fasterxml.jackson.core.JsonParseException
import kz.albevo.devoptions.network.domain.DevNetworkSettingsRepository
import kz.albevo.devoptions.network.domain.model.NetworkDelayStatus
import kz.albevo.sdk.util.model.Response

internal class DefaultDevNetworkSettingsRepository(
  private val localDataSource: DevNetworkSettingsLocalDataSource,
) : DevNetworkSettingsRepository {

  /**
   * Changes only the flag, so the stored fail chance and delay stay as they were and apply again
   * once the flag is true.
   */
  override fun setBadConnectionEnabled(isEnabled: Boolean): Response<Unit, Exception> {
    return try {
      localDataSource.isBadConnectionEnabled = isEnabled
      Response.Success(Unit)
    } catch (e: Exception) {
      if (e is JsonParseException) {
        Response.Error(IllegalArgumentException("Unable to parse response ${e.message}"))
      } else {
        Response.Error(e)
      }
    }
  }

  override fun setNetworkDelayStatus(status: NetworkDelayStatus): Response<Unit, Exception> {
    return try {
      when (status) {
        is NetworkDelayStatus.Enabled -> {
          localDataSource.isBadConnectionEnabled = true
          // Each assignment commits on its own, so the flag is written before the chance and then
          // the delay.
          localDataSource.failChance = status.failChance
          localDataSource.delayMs = status.delayMs
        }
        is NetworkDelayStatus.Disabled -> {
          localDataSource.isBadConnectionEnabled = false
        }
      }
      Response.Success(Unit)
    } catch (e: Exception) {
      if (e is JsonParseException) {
        Response.Error(IllegalArgumentException("Unable to parse response ${e.message}"))
      } else {
        Response.Error(e)
      }
    }
  }

  override fun getNetworkDelayStatus(): Response<NetworkDelayStatus, Exception> {
    return try {
      if (!localDataSource.isBadConnectionEnabled) {
        Response.Success(NetworkDelayStatus.Disabled)
      } else {
        // failedResponseCode is not stored, so every Enabled status read here carries its default
        // of 500.
        Response.Success(
          NetworkDelayStatus.Enabled(
          failChance = localDataSource.failChance,
          delayMs = localDataSource.delayMs,
        )
        )
      }
    } catch (e: Exception) {
      Response.Error(e)
    }
  }
}
