/*
 * Carries the advert a conversation refers to: its title, ids, price, optional first image path
 * and optional analytics payload.
 */
package kz.albevo.message.conversation.presentation.model

import java.io.Serializable

import kz.albevo.sdk.util.domain.model.price.Price

data class ConversationAdvertData(
    val advertTitle: String,
    val advertId: Long,
    val categoryId: Long,
    val ownerId: Long,
    val advertPrice: Price,
    val firstImagePath: String?,
    val advertAnalyticsModel: Serializable? = null
) : Serializable
