/*
 * Sentinel AdvertParser uses for a segment or result with no id.
 */
@file:JvmName("AdvertParserKt")

package uz.avtoelon.deeplink.utility

internal const val DEFAULT_ADVERT_ID = -1L
