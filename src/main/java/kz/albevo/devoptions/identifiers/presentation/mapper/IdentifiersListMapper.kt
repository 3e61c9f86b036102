/*
 * Turns domain identifiers into display rows, marking entries without a value so the screen shows
 * a placeholder, a muted colour and no copy button.
 */
package kz.albevo.devoptions.identifiers.presentation.mapper

import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreenDarker
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.devoptions.identifiers.domain.model.IdentifierData
import kz.albevo.devoptions.identifiers.presentation.model.IdentifierViewData

internal class IdentifiersListMapper {
    /**
     * An empty value gets placeholder text, the secondary colour and hasCopyValue false. For
     * example, a value "abc" stays "abc", is shown green and is copyable.
     */
    fun map(values: List<IdentifierData>) = values.map {
        IdentifierViewData(
            title = it.title,
            value = it.value.ifEmpty { "Нет значения" },
            subTitleColor = getSubTitleColor(it.value),
            hasCopyValue = it.value.isNotEmpty()
        )
    }

    private fun getSubTitleColor(value: String): Color {
        return if (value.isEmpty()) {
            Color.torvilioTextSecondary
        } else {
            Color.torvilioGreenDarker
        }
    }
}
