package uz.avtoelon.dynamicwebview.presentation

private const val APP_VERSION_KEY = "app-version"

private const val APP_LANGUAGE_KEY = "app-language"

private const val APP_PLATFORM_KEY = "app-platform"

private const val ANDROID_PLATFORM = "android"

private const val APP_OS_NAME_KEY = "app-os-name"

private const val APP_OS_VERSION_KEY = "app-os-version"

private const val X_AUTH_TOKEN_KEY = "x-auth-token"

private const val X_PHONE_ID_KEY = "x-phone-id"

private const val IS_NOTIFICATIONS_DISABLED_KEY = "is-notifications-disabled"

/**
 * Values for IS_NOTIFICATIONS_DISABLED_KEY: "1" means disabled and "0" enabled.
 */
private const val NOTIFICATIONS_ENABLED_VALUE = "0"

private const val NOTIFICATIONS_DISABLED_VALUE = "1"

/**
 * Gives "name=value; path=/", so the cookie covers every path on its host.
 */
private const val COOKIE_FORMAT = "%s=%s; path=/"

private const val PLAIN_TEXT_MIME_TYPE = "text/plain"
