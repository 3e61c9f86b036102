/*
 * A singleton screen with no tag, named with FAVORITES_SCREEN_NAME instead of
 * FAVORITE_ADVERT_SCREEN_NAME.
 */
package uz.torvilio.analytics.domain

object FavoriteSearchAdvertDetailsPaymentEventScreen : TorvilioAnalyticsScreen(FAVORITES_SCREEN_NAME)
