/*
 * Defines the relative endpoint paths, query parameter names and fixed values that
 * DefaultAvtoelonAppClient sends. It also defines the body field names read by its error check for
 * package descriptions.
 */
@file:JvmName("DefaultAvtoelonAppClientKt")

package uz.torvilio.data.app

/**
 * The trailing slash lets appendPath place the advert id directly after it.
 */
internal const val SIMILAR_ADVERTS = "/similar/"
internal const val APP_USER_ADVERTS_LIVE = "/user/adverts/live/"
internal const val APP_PACKAGES_DESCRIPTIONS_GET = "/packages/config"
internal const val APP_DEEPLINK_SEARCH_PARSE = "/deep-link/parse/"
internal const val ADVERTS_SEARCH_SORTED = "/adverts/search.json"
internal const val ADVERTS_SEARCH_RECOMMENDATION = "/advert/recommendation.json"
internal const val ADVERTS_COUNT_SORTED = "/adverts/count"

internal const val LIMIT = "limit"
internal const val OFFSET = "offset"
internal const val WITH_REGION = "withRegion"
internal const val WITH_SIMILAR = "withSimilar"
internal const val CURRENCY = "currency"
internal const val STATUS_KEY = "status"
internal const val ERROR_KEY = "error"
internal const val MESSAGE_KEY = "message"
internal const val CODE_KEY = "code"
/**
 * Sent as the withRegion value when requesting similar adverts.
 */
internal const val ONE_VALUE = "1"
internal const val URL = "url"
internal const val SORT_KEY = "sort_by"
/**
 * The only sort value the recommendation request ever sends.
 */
internal const val HOT_SORT_VALUE = "hot"
