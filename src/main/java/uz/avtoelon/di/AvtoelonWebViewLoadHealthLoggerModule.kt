/*
 * Builds the Koin module for the WebView load health logger from the shared module factory.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.webviewloadhealthlogger.di.WebViewLoadHealthLoggerModule
import org.koin.core.module.Module

val avtoelonWebViewLoadHealthLoggerModule: Module =
    WebViewLoadHealthLoggerModule().create {
        // Resolves Fetcher and reads the flag anew on each call to this lambda.
        get<Fetcher>().getBoolean("is_webview_load_time_send_statistics_enabled")
    }
