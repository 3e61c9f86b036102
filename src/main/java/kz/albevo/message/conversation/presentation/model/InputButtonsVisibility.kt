/*
 * Groups optional visibility values for the send, audio and image input buttons, each defaulting
 * to null.
 */
package kz.albevo.message.conversation.presentation.model

import kz.albevo.message.common.domain.model.ViewVisibility

data class InputButtonsVisibility(
    val sendVisibility: ViewVisibility? = null,
    val audioVisibility: ViewVisibility? = null,
    val imageVisibility: ViewVisibility? = null,
)
