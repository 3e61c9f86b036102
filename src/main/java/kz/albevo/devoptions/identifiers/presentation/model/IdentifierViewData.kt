/*
 * Holds one identifier row: title, value, subtitle colour, and copy availability.
 */
package kz.albevo.devoptions.identifiers.presentation.model

import androidx.compose.ui.graphics.Color

data class IdentifierViewData(
    val title: String,
    val value: String,
    val subTitleColor: Color,
    val hasCopyValue: Boolean
)
