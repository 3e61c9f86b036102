/*
 * Creates the WebView utilities module, wrapping the scope's HeadersRepository in
 * AvtoelonWebViewHeadersRepository.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.webview_utils.di.WebViewUtilsModule
import org.koin.core.module.Module
import uz.avtoelon.web.AvtoelonWebViewHeadersRepository

val webViewUtilsModule: Module = WebViewUtilsModule().create(
    headersRepository = { scope -> AvtoelonWebViewHeadersRepository(scope.get<HeadersRepository>()) }
)
