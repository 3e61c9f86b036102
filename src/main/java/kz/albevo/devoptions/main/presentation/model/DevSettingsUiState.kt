/*
 * Holds the screen state. Every field has a default, so a no-argument instance has only
 * isNpsCsatCesCntxChecked true and the dialog hidden.
 */
package kz.albevo.devoptions.main.presentation.model

data class DevSettingsUiState(
    val isDefaultDraftChecked: Boolean = false,
    val isShowAdCodeChecked: Boolean = false,
    val isNpsCsatCesCntxEnabled: Boolean = false,
    val isNpsCsatCesCntxChecked: Boolean = true,
    val taskNumber: String = "",
    val confirmationDialogData: DevSettingsConfirmationDialogData = DevSettingsConfirmationDialogData(),
)
