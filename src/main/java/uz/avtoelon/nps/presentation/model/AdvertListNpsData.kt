package uz.avtoelon.nps.presentation.model

// events
const val MAIN_SEARCH_LISTING_CSAT = "main_search_listing"
const val FILTER_SEARCH_LISTING_CSAT = "filter_search_listing"
/**
 * Has the same string as the hot section page label below. Event key and page label are separate
 * constants, so either can change alone.
 */
const val HOT_SECTION_LISTING_CSAT = "hot_section_listing"
const val HOT_CATEGORY_LISTING_CSAT = "hot_category_listing"
const val FILTER_INTERACTED_CES = "filter_interacted"

// labels
private const val ADVERT_LIST_MAIN_LISTING_NPS_PAGE = "main_listing"
/**
 * Page labels are file-private in Kotlin; only the event keys above are visible outside this file.
 */
private const val ADVERT_LIST_SEARCH_LISTING_NPS_PAGE = "search_listing"
private const val ADVERT_LIST_HOT_SECTION_LISTING_NPS_PAGE = "hot_section_listing"
private const val ADVERT_LIST_HOT_CATEGORY_LISTING_NPS_PAGE = "hot_category_listing"
private const val ADVERT_LIST_ARTICLE_LISTING_NPS_PAGE = "article_listing"
private const val SEARCH_FILTER_NPS_PAGE = "search_filter"
