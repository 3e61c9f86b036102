package kz.albevo.webview_utils.di

import kz.albevo.webview_utils.domain.WebViewHeadersRepository
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The host app gives the headers that WebViewWrapper loads its pages with.
 */
class WebViewUtilsModule {

    fun create(headersRepository: (Scope) -> WebViewHeadersRepository): Module = module {
        factory<WebViewHeadersRepository> { headersRepository(this) }
    }
}
