/*
 * Pairs a phone number with its display text, serializable through Java serialization.
 */
package kz.albevo.authentication.settings.phone.model

import java.io.Serializable

data class PresentationPhone(
        val phoneNumber: String,
        val formattedPhoneNumber: String
) : Serializable
