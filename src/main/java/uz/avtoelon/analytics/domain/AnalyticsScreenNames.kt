/*
 * Screen name strings for analytics reporting. The plural list names label the screen objects, and
 * the singular advert names are what the recorder reports for advert details screens.
 */
package uz.avtoelon.analytics.domain

/**
 * Name of EmptyAnalyticsScreen; internal, so it stays inside this module.
 */
internal const val EMPTY_SCREEN = ""
const val ADVERT_SCREEN_NAME = "advert"
const val SEARCH_ADVERT_SCREEN_NAME = "search_advert"
const val HOT_ADVERT_SCREEN_NAME = "hot_advert"
const val CABINET_ADVERT_DETAILS = "cabinet_advert"
const val FAVORITE_ADVERT_SCREEN_NAME = "favorite_advert"
const val MESSAGE_ADVERT_DETAILS = "message_advert"

const val SEARCH_SCREEN_NAME = "search"
const val HOT_ADVERTS_SCREEN_NAME = "hot_adverts"
const val CABINET_SCREEN_NAME = "cabinet"
const val FAVORITES_SCREEN_NAME = "favorites"
const val MESSAGE_SCREEN_NAME = "message"

const val SIMILAR_ADVERT_DETAILS = "similar_advert"
