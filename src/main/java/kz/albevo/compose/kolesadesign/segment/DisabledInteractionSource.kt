/*
 * Supplies a MutableInteractionSource whose interactions flow is empty, so collectors never see
 * press, focus or hover events.
 */
package kz.albevo.compose.kolesadesign.segment

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class DisabledInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()
    override suspend fun emit(interaction: Interaction) {}
    /**
     * Returns true, reporting every emit as accepted.
     */
    override fun tryEmit(interaction: Interaction) = true
}
