/*
 * Shared constants for the advert list router: the Bundle and ScreenData keys that
 * AdvertListRouter writes, the screen name for deep-link screen data, and a default category.
 */
@file:JvmName("AdvertListRouterKt")

package uz.torvilio.advertlist.router

const val CARS_CATEGORY = 2L

/**
 * The default category has the same value as CARS_CATEGORY, which is 2.
 */
const val DEFAULT_SELECTED_CATEGORY = CARS_CATEGORY

const val SCREEN_NAME = "search_result"

const val URL_KEY = "advert_list_fragment_url"

const val SELECTED_CATEGORY_ID_KEY = "selected_category_id_key"

const val SELECTED_SECTION_ID_KEY = "selected_section_id_key"

const val SELECTED_SECTION_NAME_KEY = "selected_section_name_key"

const val SELECTED_SECTION_TITLE_KEY = "selected_section_title_key"

const val SEARCH_QUERY_BUILDER_KEY = "search_query_builder_key"

const val SEARCH_SAVED_STATE_KEY = "search_saved_state_key"

const val TOTAL_ADVERT_COUNT_KEY = "total_advert_count_key"
