/*
 * Holds a snackbar action button's label, color, click callback and whether a click dismisses the
 * snackbar.
 */
package kz.albevo.compose.kolesadesign.snackbar.model

import androidx.compose.ui.graphics.Color

data class SnackBarActionUiState(
    val text: String,
    val color: Color,
    val onClick: () -> Unit,
    val shouldDismissOnActionClick: Boolean = true,
)
