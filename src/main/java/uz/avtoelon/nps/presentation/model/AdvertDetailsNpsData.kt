package uz.avtoelon.nps.presentation.model

// events
const val SIMILAR_ADVERTS_CSAT = "similar_adverts"
/**
 * Only the string values act as event keys; a constant's name may state a count that its value
 * does not carry.
 */
const val AFTER_THREE_UNIQUE_ADVERT_DETAILS_SHOWN_CSAT = "three_unique_advert_details_shown"
const val AFTER_TWO_UNIQUE_ADVERT_DETAILS_SHOWN_CSAT = "n_unique_advert_details_shows"
const val ADVERT_DETAILS_PHONE_SHOW_CSAT_EVENT = "n_unique_phone_shows"
const val AFTER_SEARCH_ADVERT_DETAILS_SHOWS_CES = "search_n_unique_advert_details_shows"
const val AFTER_THREE_UNIQUE_BAZAAR_SEARCH_ADVERTS_CNTX =
    "after_three_unique_bazaar_search_adverts"
const val AVERAGE_PRICE_UNIQUE_SHOWS_CSAT = "n_unique_average_price_shows"
const val AUTO_CREDIT_CES = "auto_credit"

// labels
private const val ADVERT_DETAILS_NPS_PAGE = "advert_details"
