/*
 * Parameter keys shared by analytics models; ADVERT_ID also keys the screenshot event.
 */
@file:JvmName("AveragePriceAnalyticsModelKt")

package uz.avtoelon.advert.details.analytics

internal const val RESULT = "result"

internal const val ADVERT_ID = "advert_id"
