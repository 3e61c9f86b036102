package uz.avtoelon.searchresults.presentation

private const val NOT_SUBSCRIPTION_NOT_RECOMMENDATION = false
private const val IN_BAZAAR_SEARCH_PARAMETER_NAME = "in-bazaar"
private const val IN_BAZAAR_SEARCH_PARAMETER_CHOSEN_VALUE = "1"
/**
 * Default ordering is by add_date, descending.
 */
private const val DEFAULT_SORT_BY = "add_date-desc"
private const val DEFAULT_ADVERT_LIMIT = 20L
private const val WITH_SINGLE_PARAM = 1
private const val WITHOUT_PARAMS = 0
private const val INIT_OFFSET = 0L
private const val DEFAULT_LAST_VISIBLE_ADVERT = 0L
private const val NO_CATEGORY_ID = -1L
private const val EMPTY_BODY = ""
/**
 * This aliases EMPTY_BODY, so changing one changes the other.
 */
private const val EMPTY_SEARCH_QUERY = EMPTY_BODY
private const val EMPTY_STRING = ""
private const val DASH = "-"
private const val UNDERSCORE = "_"
private const val AUTO_CAR_CREDIT = "auto.car.credit"
/**
 * Used with String.format and the paging offset, e.g. 40 gives "&offset=40".
 */
private const val OFFSET_QUERY_PARAM_KEY_FORMAT = "&offset=%d"
private const val OPTIONAL_SEARCH_QUERY_PREFIX = "?"
private const val HOT_KEY_IN_URI = "hot/"
private const val GET_SEARCH_QUERY_BUILDER_RESPONSE_EXCEPTION =
	"A call to getSearchQueryBuilder() finished with an error. However, the cause of the response is null."
private const val DEFAULT_ADS_VISIBILITY_SPAN_COUNT = 1
private const val MILLIS_IN_SECOND = 1000
private const val START_LISTING_CSAT_SCROLL_POSITION = 9L
private const val ADVERT_ID = "advert_id"
private const val ONE_SECOND_IN_MILLISECOND = 1000L
