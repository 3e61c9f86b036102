package kz.albevo.updatenotifier.presentation

/**
 * Navigation events: close the sheet, or open the given store URL.
 */
sealed class UpdateAppDialogNavigation {

    object Close : UpdateAppDialogNavigation()
    data class OpenGooglePlay(val url: String) : UpdateAppDialogNavigation()

}
