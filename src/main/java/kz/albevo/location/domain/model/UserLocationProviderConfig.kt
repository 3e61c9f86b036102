/*
 * refreshTimeMillis is the minimum time between location update requests.
 */
package kz.albevo.location.domain.model

data class UserLocationProviderConfig(
    val refreshTimeMillis: Long
)
