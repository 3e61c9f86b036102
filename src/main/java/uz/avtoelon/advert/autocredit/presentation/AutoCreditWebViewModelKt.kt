/*
 * Private keys and values for the auto-credit web view: a price-currency request parameter, app
 * and auth header names, the Android platform value and a navigation kind.
 */
package uz.avtoelon.advert.autocredit.presentation

private const val EMPTY_STRING = ""
private const val PRICE_CURRENCY_REQUEST_PARAM = "price-currency"
private const val APP_VERSION = "app-version"
private const val APP_PLATFORM = "app-platform"
private const val ANDROID_PLATFORM = "android"
private const val APP_LANGUAGE = "app-language"
private const val X_PHONE_ID = "x-phone-id"
private const val X_AUTH_TOKEN = "x-auth-token"
private const val SYSTEM_NAVIGATION_KIND = "system"
