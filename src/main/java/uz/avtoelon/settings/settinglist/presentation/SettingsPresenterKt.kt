/*
 * Header names and URL paths for the settings presenter. The payment path fills its three %s slots
 * with the auth, language and platform values.
 */
package uz.avtoelon.settings.settinglist.presentation

internal const val X_AUTH_TOKEN = "x-auth-token"
internal const val PLATFORM_KEY = "platform"
internal const val ANDROID_PLATFORM_VALUE = "android"
internal const val APP_LANGUAGE = "app-language"

internal const val TERMS_OF_USE_PATH = "/wv/articles/agreement/"
internal const val PAYMENT_BILL_PATH_FORMAT = "/wv/statement/?auth=%s&$APP_LANGUAGE=%s&$PLATFORM_KEY=%s"
