/*
 * Holds the Bundle keys shared by the router and the fragment that reads them.
 */
@file:JvmName("MyAdvertsRouterKt")

package uz.torvilio.useradverts

const val ADVERT_STATUS_NAME = "advert_status_name"

const val BOTTOM_SHEET_VARIANT = "bottom_sheet_variant"

const val PROLONG_ADVERT_ID = "prolong_advert_id"
