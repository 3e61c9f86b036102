/*
 * Private constants for the settings fragment: string keys and tags, integer request codes, and
 * two fixed locale positions.
 */
package uz.torvilio.settings.settinglist

private const val SETTINGS = "settings"
private const val L_SETTINGS = 0
private const val IS_LANGUAGE_DIALOG_SHOWN_KEY = "is_language_dialog_shown"
private const val DIALOG_CONFIRM_LOG_OUT = "dialog_confirm_log_out"
private const val DIALOG_CONFIRM_LOG_OUT_REQUEST_CODE = 3
private const val IS_CURRENCY_DIALOG_VISIBLE_KEY = "is_currency_dialog_visible"
private const val CHANGE_PASSWORD_REQUEST_CODE = 12

private const val IS_RELOAD_DIALOG_SHOWN_KEY = "is_reload_dialog_shown"
private const val SELECTED_LOCALE_KEY = "selected_locale"

/**
 * The two locales take the indices 0 and 1, one index each.
 */
private const val LOCALE_UZ_POSITION = 0
private const val LOCALE_RU_POSITION = 1
