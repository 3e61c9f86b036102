/*
 * Pairs a non-null URL with a map of header names to values.
 */
package kz.albevo.payments.domain.models

data class WebViewLoadData(
    val url: String,
    val headers: Map<String, String>,
)
