/*
 * Tells which confirmation a dialog asks for; Unknown is the default value.
 */
package kz.albevo.devoptions.main.presentation.model

enum class DevSettingsConfirmationDialogType {
    Crash,
    ClearData,
    Unknown,
}
