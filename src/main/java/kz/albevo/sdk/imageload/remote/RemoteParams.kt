/*
 * Declares the module-internal string key is_http3_interceptor_enabled for remote parameters.
 */
package kz.albevo.sdk.imageload.remote

internal const val IS_HTTP3_INTERCEPTOR_ENABLED: String = "is_http3_interceptor_enabled"
