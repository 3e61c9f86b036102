/*
 * Default values equal to those written inline in NetworkDelayStatus.Enabled.
 */
package kz.albevo.devoptions.network.domain.model

public const val DEFAULT_FAIL_CHANCE = 10

public const val DEFAULT_DELAY_MS = 500L

public const val DEFAULT_FAILED_RESPONSE_CODE = 500
