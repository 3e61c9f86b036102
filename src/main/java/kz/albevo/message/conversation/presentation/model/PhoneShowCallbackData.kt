/*
 * Bundles nullable thread, advert and source values with the advert data; only location has a
 * default, null, so every other field must be passed.
 */
package kz.albevo.message.conversation.presentation.model

import kz.albevo.message.conversation.domain.model.ConversationAdvertData

data class PhoneShowCallbackData(
    val threadId: String?,
    val advertSource: String?,
    val resaleSource: String?,
    val advertTypeInAdvertList: String?,
    val phoneViewsAdvertId: Long?,
    val advertId: Long?,
    val advertData: ConversationAdvertData?,
    val location: String? = null
)
