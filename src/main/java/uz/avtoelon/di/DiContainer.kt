package uz.avtoelon.di

const val DEFAULT_PAY_ENDPOINT = "https://pay.avtoelon.uz"

private const val APP_ID = "app_id"
private const val APP_KEY = "app_key"
private const val APP_PLATFORM = "android"
/**
 * Relative path with leading and trailing slashes, not a full URL.
 */
private const val TERMS_OF_USE_PATH = "/wv/articles/agreement/"
private const val APP_VERSION_CODE_KEY = "app_version_code_key"
