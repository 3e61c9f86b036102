package kz.albevo.webview_utils.domain

import kz.albevo.sdk.util.model.Response

/**
 * Headers sent with every page that a WebViewWrapper loads.
 */
interface WebViewHeadersRepository {

    fun getWebViewHeaders(): Response<Map<String, String>, Exception>
}
