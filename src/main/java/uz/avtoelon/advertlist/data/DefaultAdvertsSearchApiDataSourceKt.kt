/*
 * Holds the path template, query keys and fixed values used to build advert search requests, plus
 * the delimiters and indices used to split a raw query string. PAIR_COUNT, KEY_INDEX and
 * VALUE_INDEX describe one split "key=value" pair.
 */
package uz.avtoelon.advertlist.data

internal const val ADVERTS_SEARCH_SORTED = "%s/v2/adverts/search.json"
internal const val PACKAGES_VERSION_KEY = "packagesVersion"
internal const val PACKAGES_VERSION_VALUE = "2"
internal const val OFFSET_KEY = "offset"
internal const val WITH_ADVERTISEMENT_DATA_QUERY_KEY = "withAdvertisementData"
internal const val WITH_ADVERTISEMENT_DATA_QUERY_VALUE = true
internal const val VIEW_TYPE_QUERY_KEY = "viewType"
internal const val FULL_VIEW_TYPE_QUERY_VALUE = "full"
internal const val EMPTY_STRING = ""
internal const val FROM_LATEST_SEARCH = "fromLatestSearch"
internal const val LATEST_SEARCH_DATE = "latestSearchDate"
internal const val QUERY_PARAMETERS_DELIMITER = "&"
internal const val QUERY_PARAMETERS_KEY_VALUE_DELIMITER = "="
internal const val PAIR_COUNT = 2
internal const val KEY_INDEX = 0
internal const val VALUE_INDEX = 1
