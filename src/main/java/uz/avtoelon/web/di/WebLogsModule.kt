/*
 * Creates the Koin module for WebView logging from the app's host list, the URL fragments excluded
 * from logs, and a lambda reading the endpoint property.
 */
package uz.avtoelon.web.di

import org.koin.core.module.Module

import kz.albevo.webviewlogger.di.WebLogsModule

import uz.avtoelon.web.avtoelonUrls
import uz.avtoelon.web.elementsOfNonLoggableUrls

val webLogsModule: Module =
    WebLogsModule().create(
        webViewUrl = { getProperty<String>("web_view_endpoint_property") },
        avtoelonUrls = avtoelonUrls,
        elementsOfNonLoggableUrls = elementsOfNonLoggableUrls
    )
