/*
 * Deeplink target: a URL plus an optional package name, which is null by default.
 */
package kz.albevo.authentication.presentation.model

data class DeeplinkData(val url: String, val packageName: String? = null)
