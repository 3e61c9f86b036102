@file:JvmName("PriceCurrencyDelegateNewDesignKt")

package uz.torvilio.advert.detailsnewdesign.presentation

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(PriceCurrencyDelegateNewDesign::class.java.simpleName)

/**
 * Fallback position: the first currency entry when none matches.
 */
internal const val DEFAULT_CURRENCY_POSITION = 0
internal const val EMPTY_PRICE = ""
