/*
 * Holds the JSON keys Jackson reads into PingInfo; "isOn" fills shouldPing.
 */
package kz.albevo.pingator.data.api.model

internal const val TTL_KEY = "ttl"
internal const val URLS_KEY = "urls"
internal const val IS_ON_KEY = "isOn"
