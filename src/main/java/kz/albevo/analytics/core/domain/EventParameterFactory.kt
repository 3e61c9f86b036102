/*
 * Each method wraps one raw value (a price, a source string, a user type, an error text or a
 * count) into one EventParameter. Through ConversationEventParameterFactory, one implementation
 * also supplies the conversation parameters.
 */
package kz.albevo.analytics.core.domain

import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Builds the standard parameters of advert, offer and conversation events.
 */
interface EventParameterFactory : ConversationEventParameterFactory {
    fun createOfferPriceParameter(price: Long): EventParameter
    fun createNewOfferPriceParameter(price: Long): EventParameter
    fun createMessageSourceParameter(source: String): EventParameter
    fun createPhoneSourceParameter(source: String): EventParameter
    fun createOfferSourceParameter(eventFrom: String): EventParameter
    fun createUserTypeParameter(userType: String): EventParameter
    fun createCommentsErrorParameter(error: String): EventParameter
    fun createCommentsCountParameter(count: Int): EventParameter
}
