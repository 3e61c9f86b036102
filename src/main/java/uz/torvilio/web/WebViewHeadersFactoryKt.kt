/*
 * Header names and the platform value used by WebViewHeadersFactory.
 */
@file:JvmName("WebViewHeadersFactoryKt")

package uz.torvilio.web

internal const val ANDROID_PLATFORM = "android"

internal const val APP_LANGUAGE = "app-language"

internal const val APP_PLATFORM = "app-platform"
