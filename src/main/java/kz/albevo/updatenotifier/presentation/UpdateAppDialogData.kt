package kz.albevo.updatenotifier.presentation

/**
 * Content for the update dialog; every field except isEmergency may be null.
 */
data class UpdateAppDialogData(
    val title: String?,
    val positive: String?,
    val negative: String?,
    val message: String?,
    val link: String?,
    val isEmergency: Boolean
)
