package kz.albevo.analytics.google

/**
 * Equals 1800 seconds (30 minutes), the default local dispatch period.
 */
internal const val DEFAULT_DISPATCH_PERIOD = 30 * 60
