/*
 * Constant path segments shared by every WebViewLoadHealthLogModel; OS_VERSION is read from the
 * device SDK level once, when this file's class loads.
 */
@file:JvmName("WebViewLoadHealthLogModelKt")

package kz.albevo.webviewloadhealthlogger.data

import android.os.Build

internal const val LOGS_VERSION = "v1"
internal const val PLATFORM = "android"
internal const val PROJECT_NAME = "avtoelon"
internal const val WEBVIEW_LOGGER_STORAGE = "webview"
internal const val WEBVIEW_ERRORS_LOGGER_STORAGE = "errors"

internal val OS_VERSION: String = Build.VERSION.SDK_INT.toString()
