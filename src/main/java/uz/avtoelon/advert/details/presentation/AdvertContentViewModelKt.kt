/*
 * Holds file-level constants: a log tag made by the SDK Logger from the view model's name, private
 * thresholds, ids and source strings, and screen names.
 */
@file:JvmName("AdvertContentViewModelKt")

package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.util.Logger

internal val ADVERT_CONTENT_VIEW_MODEL_TAG = Logger.makeLogTag("AdvertContentViewModel")

private const val SIMILAR_ADVERTS_MIN_COUNT_FOR_CSAT = 3
private const val DEALER_PAGE_SOURCE = "dealer_page"
private const val SIMILAR_ADS_COMMON_KIND = "common"
private const val SIMILAR_ADS_DEALER_KIND = "dealer"
private const val AUTO_CAR_CATEGORY_ID = 2L
private const val ADVERT_TYPE_PRO_VALUE = 2L
private const val EMPTY_CATEGORY_ID = -1L

/**
 * Only these three screen names are public; the two below and all constants above them are private
 * to this file.
 */
const val ADVERT_CURRENT_SCREEN = "advert"
const val SIMILAR_ADVERT_SCREEN = "similar_advert"
const val DEALER_SIMILAR_ADVERT_SCREEN = "dealer_similar_ads"
private const val CABINET_CURRENT_SCREEN = "cabinet_advert_description"
private const val ARCHIVE_CURRENT_SCREEN = "archive_advert_description"
