/*
 * Holds optional cache and code settings; every field defaults to null when not given.
 */
package kz.albevo.authentication.data.model

import kz.albevo.authentication.domain.model.LoginType

class CacheAuthInfoHolder(
    val cacheExpireTimeMillis: Long? = null,
    val loginType: LoginType? = null,
    val codeLength: Int? = null,
    val retryAfterSeconds: Int? = null
)
