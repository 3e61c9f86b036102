/*
 * Lists the Bundle keys used to pass advert screen arguments to a fragment.
 */
package uz.torvilio.advert.details

const val ADVERT_KEY = "advert"

const val IS_OWN_CABINET = "is_own_cabinet"

const val SOURCE_KEY = "source"

const val IS_SIMILAR_ADVERT_KEY = "is_similar_advert"

const val LIST_TYPE_KEY = "list_type"

const val ADVERT_DETAILS_SOURCE_KEY = "advert_details_source"
