/*
 * Pairs an OwnAdvertData with an integer drawable id kept as its placeholder.
 */
package kz.albevo.message.conversation.attach.advert.presentation.model

import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData

internal data class OwnAdvertViewData(
  val onwAdvertData: OwnAdvertData,
  val placeholderDrawableId: Int
)
