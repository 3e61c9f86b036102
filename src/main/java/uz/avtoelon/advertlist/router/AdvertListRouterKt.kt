/*
 * Shared Bundle and ScreenData keys that AdvertListRouter uses to write fragment arguments,
 * together with default category ids. Each key string must stay unique, or two arguments would
 * overwrite each other.
 */
package uz.avtoelon.advertlist.router

const val SCREEN_NAME = "search_result"
/**
 * Both DEFAULT_SELECTED_CATEGORY and CARS_CATEGORY hold 2L, so they compare equal.
 */
const val DEFAULT_SELECTED_CATEGORY = 2L
const val CARS_CATEGORY = 2L
const val URL_KEY = "advert_list_fragment_url"
const val SEARCH_QUERY_BUILDER_KEY = "search_query_builder_key"
const val LATEST_SEARCH_DATE_KEY = "latest_search_date_key"
const val LATEST_SEARCH_ID_KEY = "latest_search_id_key"
const val LATEST_SEARCH_SOURCE_KEY = "latest_search_source_key"
const val SELECTED_CATEGORY_ID_KEY = "selected_category_id_key"
const val SELECTED_CATEGORY_NAME_KEY = "selected_category_name_key"
const val FAVORITE_SEARCH_LIST_KEY = "favorite_search_list_key"
const val FAVORITE_SEARCH_RECOMMENDATION_QUERY_KEY =
    "favorite_search_recommendation_key"

const val FAVORITE_SEARCH_SUBSCRIPTION_BUCKET_ID_KEY =
    "favorite_search_subscription_bucket_id_key"

const val SELECTED_CATEGORY_KEY = "selected_category_key"
const val SELECTED_TILE_KEY = "selected_tile_key"
