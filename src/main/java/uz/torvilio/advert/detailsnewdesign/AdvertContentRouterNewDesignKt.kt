/*
 * Bundle keys shared by the router that writes the fragment arguments and by any code that reads
 * them.
 */
@file:JvmName("AdvertContentRouterNewDesignKt")

package uz.torvilio.advert.detailsnewdesign

const val ADVERT_KEY = "advert"
const val IS_OWN_CABINET = "is_own_cabinet"
const val IS_SIMILAR_ADVERT_KEY = "is_similar_advert"
const val ADVERT_DETAILS_SOURCE_KEY = "advert_details_source"
const val SOURCE_KEY = "source"
