/*
 * Pairs one snackbar text line with the color it is drawn in.
 */
package kz.albevo.compose.kolesadesign.snackbar.model

import androidx.compose.ui.graphics.Color

data class SnackBarTextUiState(
    val text: String,
    val color: Color,
)
