/*
 * Pairs a CodeAuthInfo with the time its cached copy expires, in milliseconds.
 */
package kz.albevo.authentication.data.model

import kz.albevo.authentication.domain.model.CodeAuthInfo

internal data class CacheAuthInfo(
    val authInfo: CodeAuthInfo,
    val cacheExpireTimeMillis: Long
)
