/*
 * Koin module of the web view logs. It has one in-memory data source and one repository for the
 * whole app, and one URL filter built from the given lists. It makes a new router for each request
 * and supplies the view models of the two log screens.
 */
package kz.albevo.webviewlogger.di

import kz.albevo.webviewlogger.data.DefaultWebViewLogsRepository
import kz.albevo.webviewlogger.data.InMemoryWebViewLogsDataSource
import kz.albevo.webviewlogger.data.WebViewLogUrlFilter
import kz.albevo.webviewlogger.domain.WebViewLogsDataSource
import kz.albevo.webviewlogger.domain.WebViewLogsRepository
import kz.albevo.webviewlogger.presentation.WebViewLogsRouter
import kz.albevo.webviewlogger.presentation.details.WebViewLogDetailsRouter
import kz.albevo.webviewlogger.presentation.details.WebViewLogDetailsViewModel
import kz.albevo.webviewlogger.presentation.main.WebViewLogsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The web view logs and their screens. Pages of [avtoelonUrls] and of the web view endpoint are
 * logged, except requests holding one of [elementsOfNonLoggableUrls].
 */
class WebLogsModule {

    /**
     * webViewUrl runs in the Koin scope when the filter is first created, not when this module is
     * built.
     */
    fun create(
        webViewUrl: Scope.() -> String,
        avtoelonUrls: Array<String>,
        elementsOfNonLoggableUrls: Array<String>,
    ): Module = module {
        // A single instance: the web view client, the JavaScript handlers and the log screens all
        // share this one store.
        single<WebViewLogsDataSource> { InMemoryWebViewLogsDataSource() }
        single<WebViewLogsRepository> { DefaultWebViewLogsRepository(get()) }
        // For example, with avtoelonUrls [a, b] and webViewUrl() giving w, urls starting with a, b
        // or w are logged unless they contain a non-loggable element.
        single {
            WebViewLogUrlFilter(
                loggableUrls = avtoelonUrls.toList() + webViewUrl(),
                nonLoggableElements = elementsOfNonLoggableUrls.toList()
            )
        }
        // factory: a new router on each injection.
        factory { WebViewLogsRouter() }
        factory { WebViewLogDetailsRouter() }
        viewModel { WebViewLogsViewModel(get()) }
        // urlFromLog is not in the graph; whoever asks for this view model must pass it as an
        // injection parameter.
        viewModel { (urlFromLog: String) -> WebViewLogDetailsViewModel(urlFromLog, get()) }
    }
}
