/*
 * Separator and advert data map keys read by AdvertAnalyticsModelDataFactory.
 */
package uz.torvilio.analytics.data

internal const val SEPARATOR = ","

internal const val USER_ID_KEY = "user_id"

internal const val CAR_YEAR_KEY = "year"
