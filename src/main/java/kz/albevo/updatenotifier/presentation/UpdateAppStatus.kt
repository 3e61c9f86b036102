package kz.albevo.updatenotifier.presentation

/**
 * What a screen does with the update dialog: Emergency and Error show it (Emergency from the main
 * screen, as the update can't be skipped), Hide dismisses it.
 */
enum class UpdateAppStatus {
    Emergency,
    Error,
    Hide
}
