/*
 * Pairs each action name the web page can send with an enum entry, whose value the mapper compares
 * against.
 */
package uz.avtoelon.advert.autocredit.domain.model

/**
 * Public, and no entry uses it, so mapping this string yields Undefined.
 */
const val DEEPLINK_EVENT = "OpenDeeplinkEvent"

private const val CLOSE_EVENT = "CloseEvent"
private const val ERROR_EVENT = "ErrorEvent"
private const val CHECK_APP_INSTALLED_EVENT = "CheckAppInstalledEvent"
private const val UNDEFINED_EVENT = ""

enum class AutoCreditWebActionEvent(val value: String) {
    CheckAppInstalledEvent(CHECK_APP_INSTALLED_EVENT),
    CloseEvent(CLOSE_EVENT),
    ErrorEvent(ERROR_EVENT),
    Undefined(UNDEFINED_EVENT)
}
