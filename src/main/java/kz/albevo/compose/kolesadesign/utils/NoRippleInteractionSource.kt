/*
 * Interaction source that drops every interaction: emit and tryEmit ignore their input and the
 * flow is empty, so indications observing it never see presses.
 */
package kz.albevo.compose.kolesadesign.utils

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoRippleInteractionSource() : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) = Unit

    /**
     * Reports success although nothing was sent.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true
}
