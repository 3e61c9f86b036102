/*
 * Defines a log tag built from the view model's class name, plus three screen-name strings; only
 * SIMILAR_ADVERT_SCREEN is public.
 */
@file:JvmName("AdvertContentViewModelNewDesignKt")

package uz.torvilio.advert.detailsnewdesign.presentation

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(AdvertContentViewModelNewDesign::class.java.simpleName)
private const val ADVERT_CURRENT_SCREEN = "advert"
private const val CABINET_CURRENT_SCREEN = "cabinet_advert_description"
const val SIMILAR_ADVERT_SCREEN = "similar_advert"
