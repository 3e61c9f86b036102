/*
 * Holds the HTTP header names sent with requests for app language, platform, versions, phone model
 * and A/B test, plus the Android platform value.
 */
package kz.albevo.network.data

const val HEADER_APP_LANGUAGE = "app-language"
const val HEADER_X_APP_LANG = "x-app-lang"
const val HEADER_X_APP_PLATFORM = "x-app-platform"
const val HEADER_X_APP_PLATFORM_VERSION = "x-app-platform-version"
const val HEADER_X_APP_VERSION = "x-app-version"
const val HEADER_X_PHONE_MODEL = "x-phone-model"
const val HEADER_X_APP_AB_TEST = "x-app-ab"

const val HEADER_VALUE_APP_PLATFORM_ANDROID = "android"
