/*
 * Pairs each web view action kind with the fixed string stored in its value property, which is set
 * from the private constants below.
 */
package uz.avtoelon.news.domain.model

enum class NewsWebViewActionEvent(val value: String) {

    CloseEvent(CLOSE_EVENT),
    ClosePreloader(CLOSE_PRELOADER_EVENT),
    ErrorEvent(ERROR_EVENT),
    Analytics(ANALYTICS_EVENT),
    CsatCesIndependentEvent(CSAT_CES_INDEPENDENT_EVENT),
    SetAuthCredential(SET_AUTH_CREDENTIAL),
    OpenSettings(OPEN_SETTINGS),
    ShareLinkEvent(SHARE_LINK_EVENT),
    Undefined(UNDEFINED_EVENT)
}

private const val CLOSE_EVENT = "CloseEvent"
private const val CLOSE_PRELOADER_EVENT = "ClosePreloader"
private const val ERROR_EVENT = "ErrorEvent"
/**
 * This value is AnalyticEvent, so unlike most entries it differs from its entry name, Analytics.
 */
private const val ANALYTICS_EVENT = "AnalyticEvent"
private const val CSAT_CES_INDEPENDENT_EVENT = "CsatCesIndependentEvent"
private const val SET_AUTH_CREDENTIAL = "SetAuthCredential"
private const val OPEN_SETTINGS = "OpenSettings"
private const val SHARE_LINK_EVENT = "ShareLinkEvent"
/**
 * Undefined is the only entry whose value is empty.
 */
private const val UNDEFINED_EVENT = ""
