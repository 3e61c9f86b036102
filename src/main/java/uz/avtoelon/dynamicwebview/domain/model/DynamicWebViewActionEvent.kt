/*
 * Lists the action names a web page can send, each entry holding the exact string it travels as in
 * value, which can differ from the entry's own name. The string constants are declared below the
 * enum, and all except DEEPLINK_EVENT are private to this file.
 */
package uz.avtoelon.dynamicwebview.domain.model

enum class DynamicWebViewActionEvent(val value: String) {
    CloseEvent(CLOSE_EVENT),
    CloseBottomSheetEvent(CLOSE_BOTTOM_SHEET_EVENT),
    ErrorEvent(ERROR_EVENT),
    /**
     * The wire string is "AnalyticEvent", which differs from both the entry name and the constant
     * name.
     */
    Analytics(ANALYTICS_EVENT),
    CallButtonClickEvent(CALL_BUTTON_CLICK_EVENT),
    CsatCesIndependentEvent(CSAT_CES_INDEPENDENT_EVENT),
    OpenAdvertDetailsEvent(OPEN_ADVERT_DETAILS_EVENT),
    OpenPostAdvertEvent(POST_ADVERT_EVENT),
    OpenSearchFilterEvent(SEARCH_FILTER_EVENT),
    /**
     * Unlike the other strings, this one starts with a lowercase letter, so a case-sensitive
     * comparison must use it exactly as written.
     */
    SetAuthCredential(SET_AUTH_CREDENTIAL),
    OpenSettings(OPEN_SETTINGS),
    ShareLinkEvent(SHARE_LINK_EVENT),
    Undefined(UNDEFINED_EVENT),
}

private const val CLOSE_EVENT = "CloseEvent"
private const val CLOSE_BOTTOM_SHEET_EVENT = "CloseBottomSheetEvent"
private const val ERROR_EVENT = "ErrorEvent"
private const val ANALYTICS_EVENT = "AnalyticEvent"
private const val CALL_BUTTON_CLICK_EVENT = "CallButtonClickEvent"
private const val CSAT_CES_INDEPENDENT_EVENT = "CsatCesIndependentEvent"
private const val OPEN_ADVERT_DETAILS_EVENT = "OpenAdvertDetailsEvent"
private const val POST_ADVERT_EVENT = "OpenPostAdvertEvent"
private const val SEARCH_FILTER_EVENT = "OpenSearchFilterEvent"
private const val SET_AUTH_CREDENTIAL = "setAuthCredential"
private const val OPEN_SETTINGS = "OpenSettings"
private const val SHARE_LINK_EVENT = "ShareLinkEvent"
private const val UNDEFINED_EVENT = ""
/**
 * Public, unlike the constants above, and no enum entry uses it.
 */
const val DEEPLINK_EVENT = "OpenDeeplinkEvent"
