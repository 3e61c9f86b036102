/*
 * Defaults used by Http3Cache: a 10 MiB size limit and an empty storage path.
 */
@file:JvmName("Http3CacheKt")

package kz.albevo.protocolhttp3.data.model

internal const val DEFAULT_CACHE_SIZE = 10 * 1024 * 1024
internal const val DEFAULT_PATH = ""
