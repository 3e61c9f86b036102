/*
 * Holds the string constants used by the advert-details analytics code. Event names used by
 * AdvertDetailsAnalyticsFacade stay internal to the module. The user parameter keys and the two
 * share source strings are public top-level constants, visible to other modules.
 */
@file:JvmName("AdvertDetailsAnalyticsFacadeKt")

package uz.avtoelon.advert.details.analytics

internal const val SCREENSHOT_TAKEN = "screenshot_taken"
internal const val SHARE_BUTTON_CLICK_EVENT = "share_button_click"
internal const val SHARE_METHOD_APPLY_EVENT = "share_method_apply"
internal const val NOT_OWN_ADVERT_DETAILS_ALERT_SHOWN_EVENT =
    "not_own_advert_details_alert_shown"
const val ADVERTISEMENT_USER_ID_PARAM = "advertisement_user_id"
const val USER_GLOBAL_ID_PARAM = "user_global_id"
const val USER_ID_PARAM = "user_id"
const val USER_LOCAL_PROJECT_ID_PARAM = "user_local_project_id"
const val CREDENTIAL_USER_ID_PARAM = "credential_user_id"
const val SHARE_DIALOG_ADVERT_DETAIL_SOURCE = "advert_detail"
const val SHARE_DIALOG_ADVERT_HEADER_SOURCE = "advert_header"
