/*
 * Indexes and size for ParameterDecoder's three-key AUTO_CAR_MM case, plus the shared empty-string
 * fallback.
 */
package uz.torvilio.analytics.data

internal const val AUTO_CAR_MM_KEY_LIST_SIZE: Int = 3

internal const val EMPTY_STRING = ""

internal const val CAT_MM_INDEX = 0

internal const val GENERATION_INDEX: Int = 1

internal const val GENERATION_DEPENDENT_INDEX: Int = 2

internal const val AUTO_CAR_MM = "auto.car.mm"
