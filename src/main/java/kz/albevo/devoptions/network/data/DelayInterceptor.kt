/*
 * Adds artificial latency and random failures to OkHttp calls while the repository reports an
 * Enabled status. Each request reads the status again, sleeps for delayMs, then either returns a
 * locally built error response or forwards the request down the chain.
 */
package kz.albevo.devoptions.network.data

import java.io.IOException
import kotlin.random.Random
import kz.albevo.devoptions.network.domain.DevNetworkSettingsRepository
import kz.albevo.devoptions.network.domain.model.NetworkDelayStatus
import kz.albevo.sdk.util.model.getOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody

internal class DelayInterceptor(
  private val repository: DevNetworkSettingsRepository,
) : Interceptor {

  @Throws(IOException::class)
  override
  fun intercept(chain: Interceptor.Chain): okhttp3.Response {
    val networkDelayStatus = getNetworkDelayStatus()
    return when {
      // Disabled, or any result that is not Enabled, forwards the request untouched and with no
      // delay.
      networkDelayStatus == null -> chain.proceed(chain.request())
      else -> {
        if (networkDelayStatus.delayMs > 0) {
          // An interrupted sleep is swallowed, so the request goes on early instead of failing.
          runCatching {
            Thread.sleep(networkDelayStatus.delayMs)
          }
        }
        if (shouldFail(networkDelayStatus.failChance)) {
          okhttp3.Response.Builder()
            .code(networkDelayStatus.failedResponseCode)
            .message(ERROR_MESSAGE)
            .protocol(Protocol.HTTP_2)
            .request(chain.request())
            .body(
              ERROR_MESSAGE.toResponseBody(
                PLAINT_TEXT_MIME.toMediaTypeOrNull()
              )
            )
            .build()
        } else {
          chain.proceed(chain.request())
        }
      }
    }
  }

  private fun getNetworkDelayStatus(): NetworkDelayStatus.Enabled? {
    return repository.getNetworkDelayStatus().getOrNull() as? NetworkDelayStatus.Enabled
  }

  private fun shouldFail(failChance: Int): Boolean {
    // nextInt(100) yields 0 to 99, so a failChance of 10 fails on 0 to 9, about 10 percent of
    // calls; 0 never fails and 100 or more always fails.
    return Random.nextInt(ONE_HUNDRED_PERCENT) < failChance
  }
}
