/*
 * Holds the JSON keys for a PingReport's URL, time and status code.
 */
package kz.albevo.pingator.data.api.model

internal const val URL_KEY = "url"
internal const val TIME_KEY = "time"
internal const val CODE_KEY = "code"
