/*
 * Either Enabled, with a fail percentage, a delay in milliseconds and the HTTP code for fake
 * failures, or Disabled.
 */
package kz.albevo.devoptions.network.domain.model

public sealed interface NetworkDelayStatus {

  public data class Enabled(
    val failChance: Int = 10,
    val delayMs: Long = 500L,
    val failedResponseCode: Int = 500,
  ) : NetworkDelayStatus
  public data object Disabled : NetworkDelayStatus
}
