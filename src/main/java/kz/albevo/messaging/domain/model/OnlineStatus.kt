/*
 * Whether the party on a given channel is online.
 */
package kz.albevo.messaging.domain.model

data class OnlineStatus(val channel: String, val isOnline: Boolean)
