/*
 * Holds coordinates and zoom as strings, with a receiver and optional local id, as a
 * Location-typed Message with empty text.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable

import kz.albevo.message.domain.model.MessageReceiver

data class OutgoingLocationMessage(
    val messageReceiver: MessageReceiver,
    val localId: String = "",
    val lat: String,
    val lon: String,
    val zoom: String,
) : Message(MessageType.Location, ""), Serializable
