/*
 * Constants shared in this package for building region paths.
 */
package uz.avtoelon.region.data

internal const val KZ_KEY = "kz"

internal const val IS_KZ = 1

internal const val DEFAULT_REGION = -1

internal const val SEPARATOR = "/"
