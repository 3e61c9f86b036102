/*
 * Screen name strings that TorvilioAnalyticsScreen objects pass on as their AnalyticsScreen name.
 */
package uz.torvilio.analytics.domain

// Screens
const val EMPTY_SCREEN = ""
const val ADVERT_SCREEN_NAME = "advert"
const val SIMILAR_ADVERT_DETAILS = "similar_advert"
const val MESSAGE_ADVERT_DETAILS = "message_advert"
const val CABINET_ADVERT_DETAILS = "cabinet_advert"
const val HOT_ADVERT_SCREEN_NAME = "hot_advert"
const val HOT_ADVERTS_SCREEN_NAME = "hot_adverts"
const val SEARCH_ADVERT_SCREEN_NAME = "search_advert"
const val FAVORITE_ADVERT_SCREEN_NAME = "favorite_advert"
const val MESSAGE_SCREEN_NAME = "message"
/**
 * CabinetAdvertDetailsPaymentEventScreen uses this name rather than CABINET_ADVERT_DETAILS.
 */
const val CABINET_SCREEN_NAME = "cabinet"
/**
 * FavoriteSearchAdvertDetailsPaymentEventScreen uses this name rather than
 * FAVORITE_ADVERT_SCREEN_NAME.
 */
const val FAVORITES_SCREEN_NAME = "favorites"
const val SEARCH_SCREEN_NAME = "search"
