/*
 * Holds the JSON keys for PingClient fields, plus PLATFORM, the default platform name.
 */
package kz.albevo.pingator.data.api.model

internal const val PROJECT = "project"
internal const val PLATFORM_VERSION_KEY = "platformVersion"
internal const val APP_VERSION_KEY = "appVersion"
/**
 * These two keys use snake_case, unlike the camelCase keys around them.
 */
internal const val HTTP_PROTOCOL_KEY = "http_protocol"
internal const val SSL_PROTOCOL_KEY = "ssl_protocol"
internal const val PLATFORM = "Android"
internal const val PLATFORM_NAME_KEY = "platformName"
