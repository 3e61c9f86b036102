package kz.albevo.analytics.core.extensions

/**
 * True for a value with no fractional part, such as 2.0.
 */
fun Double.isWhole(): Boolean = this % 1.0 == 0.0
