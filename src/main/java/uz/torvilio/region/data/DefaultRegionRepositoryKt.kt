/*
 * Constants for alias building: the conversion fallback, the kz flag value, the kz key and the
 * path separator.
 */
package uz.torvilio.region.data

internal const val DEFAULT_REGION = -1
internal const val IS_KZ = 1
internal const val KZ_KEY = "kz"
internal const val SEPARATOR = "/"
