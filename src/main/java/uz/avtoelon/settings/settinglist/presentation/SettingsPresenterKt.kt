package uz.avtoelon.settings.settinglist.presentation

private const val X_AUTH_TOKEN = "x-auth-token"
private const val PLATFORM_KEY = "platform"
private const val ANDROID_PLATFORM_VALUE = "android"
private const val APP_LANGUAGE = "app-language"

private const val TERMS_OF_USE_PATH = "/wv/articles/agreement/"
/**
 * Arguments in order are auth, language, platform. For example, "abc", "ru", "android" gives
 * "/wv/statement/?auth=abc&app-language=ru&platform=android".
 */
private const val PAYMENT_BILL_PATH_FORMAT = "/wv/statement/?auth=%s&$APP_LANGUAGE=%s&$PLATFORM_KEY=%s"
