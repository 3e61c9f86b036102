package kz.albevo.message.conversation.attach.advert.presentation.model

import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue

/**
 * Defaults give a white background with torvilioPrimaryBlue for actions on it.
 */
data class OwnAdvertListToolbarColors(
  val background: Color = Color.White,
  val actionOnBackgroundColor: Color = Color.torvilioPrimaryBlue
)
