/*
 * String keys naming app screens and fragments, kept in one place so callers share a single
 * literal. Each value here is distinct.
 */
package uz.torvilio.deeplink.constants

//constants for Main app and web
const val MAIN_ACTIVITY_SCREEN = "main"

const val WEB_ACTIVITY_SCREEN = "web_view"

const val PERSONAL_ACCOUNT_ACTIVITY_SCREEN = "personal_account"

const val SEARCH_RESULT_ACTIVITY_SCREEN = "search_result"

const val FAVORITES_ACTIVITY_SCREEN = "favorites"

const val CABINET_ACTIVITY_SCREEN = "cabinet"

const val ADVERT_CREATE_ACTIVITY_SCREEN = "advert_create"

const val ADVERT_DETAIL_ACTIVITY_SCREEN = "advert"

const val PAYMENT_ACTIVITY_SCREEN = "payment"

const val TORVILIO_REFILL_FRAGMENT_SCREEN = "torvilio_refill_account"
