/*
 * Builds the headers a WebView sends by copying every entry from the injected headers repository
 * and returning them without null values, always wrapped as a success.
 */
package uz.avtoelon.web

import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.extension.collections.filterNotNullValues
import kz.albevo.sdk.util.model.Response
import kz.albevo.webview_utils.domain.WebViewHeadersRepository

class AvtoelonWebViewHeadersRepository(
    private val headersRepository: HeadersRepository,
) : WebViewHeadersRepository {

    override fun getWebViewHeaders(): Response<Map<String, String>, Exception> {
        val webViewHeaders = mutableMapOf<String, String?>()
        val headers = headersRepository.getHeaders()
        // A failed lookup is swallowed and yields an empty map.
        if (headers is Response.Success) {
            headers.result.forEach { header ->
                webViewHeaders.put(header.key, header.value)
            }
        }

        return Response.Success(webViewHeaders.filterNotNullValues())
    }
}
