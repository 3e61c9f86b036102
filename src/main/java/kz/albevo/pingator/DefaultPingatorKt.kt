/*
 * Holds the -1 sentinels for failed pings, the Settings keys and the experiment key for the
 * default delay.
 */
package kz.albevo.pingator

internal const val DEFAULT_PING_TIME = -1L

internal const val DEFAULT_HTTP_CODE = -1

internal const val LAST_TTL_TIME_KEY = "last_ttl"

internal const val RANDOM_TIME_KEY = "random_time"

internal const val DEFAULT_PINGATOR_DELAY_TIME_KEY = "default_pingator_delay_time"
