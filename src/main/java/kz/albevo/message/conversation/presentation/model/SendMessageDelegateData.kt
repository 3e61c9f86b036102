/*
 * Carries the category id, advert price and title, plus an optional first image path.
 */
package kz.albevo.message.conversation.presentation.model

import kz.albevo.sdk.util.domain.model.price.Price

data class SendMessageDelegateData(
    val categoryId: Long,
    val advertPrice: Price,
    val advertTitle: String,
    val firstImagePath: String?
)
