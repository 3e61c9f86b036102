/*
 * Header name that ResponseRemoteConfigHeadersInterceptor reads to pick up remote-config info.
 */
package kz.albevo.network.interceptor

internal const val REMOTE_CONFIG_INFO_KEY = "x-rc-info"
