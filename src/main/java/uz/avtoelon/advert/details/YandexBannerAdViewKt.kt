/*
 * Error code that triggers a banner reload, and the cap on reloads.
 */
@file:JvmName("YandexBannerAdViewKt")

package uz.avtoelon.advert.details

internal const val RETRY_CODE = 0

internal const val LOAD_MAX_RETRY_COUNT = 3
