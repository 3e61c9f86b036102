/*
 * Describes a confirmation dialog: whether to show it, its type, its title and its button labels.
 * The defaults describe a hidden dialog of type Unknown with empty texts.
 */
package kz.albevo.devoptions.main.presentation.model

data class DevSettingsConfirmationDialogData(
    val shouldShowDialog: Boolean = false,
    val type: DevSettingsConfirmationDialogType = DevSettingsConfirmationDialogType.Unknown,
    val title: String = "",
    val positiveButtonText: String = "",
    val negativeButtonText: String = "",
)
