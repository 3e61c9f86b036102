/*
 * Holds screen-name constants and a log tag for AdvertContentViewModel, compiled into a JVM class
 * named AdvertContentViewModelKt.
 */
@file:JvmName("AdvertContentViewModelKt")

package uz.torvilio.advert.details.presentation

import kz.albevo.sdk.util.Logger

/**
 * This constant is internal so other files in the module can use it, while the rest stay private
 * to this file.
 */
internal const val SIMILAR_ADVERT_SCREEN = "similar_advert"
private const val ADVERT_CURRENT_SCREEN = "advert"
private const val CABINET_CURRENT_SCREEN = "cabinet_advert_description"
private val TAG = Logger.makeLogTag(AdvertContentViewModel::class.java.simpleName)
