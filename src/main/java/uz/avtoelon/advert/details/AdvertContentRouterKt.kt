/*
 * Bundle keys that AdvertContentRouter uses for the content fragment's arguments.
 */
package uz.avtoelon.advert.details

const val ADVERT_DATA_KEY = "advert_data"

const val ADVERT_KEY = "advert"

const val IS_OWN_CABINET = "is_own_cabinet"

const val ADVERT_DETAILS_ANALYTICS_DATA_KEY = "advert_details_analytics_data_key"
