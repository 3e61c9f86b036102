/*
 * Endpoint paths and query keys and values for the default app client; a recommendation request
 * combines limit, offset, the hot sort, packages version 2 and the advertisement-data flag.
 */
package uz.avtoelon.data.app

internal const val APP_DEEPLINK_SEARCH_PARSE = "/deep-link/parse/"
internal const val LIMIT = "limit"
internal const val OFFSET = "offset"
internal const val SORT_KEY = "sort_by"
internal const val HOT_SORT_VALUE = "hot"
internal const val PACKAGES_VERSION_KEY = "packagesVersion"
internal const val PACKAGES_VERSION_VALUE = "2"
internal const val WITH_ADVERTISEMENT_DATA_QUERY_KEY = "withAdvertisementData"
internal const val WITH_ADVERTISEMENT_DATA_QUERY_VALUE = true
internal const val ADVERTS_SEARCH_RECOMMENDATION = "/advert/recommendation.json"
internal const val ADVERTS_COUNT_SORTED = "/adverts/count"
internal const val URL = "url"
