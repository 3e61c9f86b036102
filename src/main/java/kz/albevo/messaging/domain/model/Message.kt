/*
 * A message on a channel, carrying a data payload that may be null.
 */
package kz.albevo.messaging.domain.model

data class Message(val data: String?, val channel: String)
