/*
 * Possible outcomes of the prompt to turn on location settings.
 */
package kz.albevo.location.presentation

sealed class LocationSettingsPromptDialogResult {
    object PromptAccepted : LocationSettingsPromptDialogResult()
    object PromptDenied : LocationSettingsPromptDialogResult()
    object CannotOpenSettings : LocationSettingsPromptDialogResult()
}
