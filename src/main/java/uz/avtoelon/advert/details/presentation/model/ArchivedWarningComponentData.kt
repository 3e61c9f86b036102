/*
 * Holds a flag for showing the archived warning and its similar text.
 */
package uz.avtoelon.advert.details.presentation.model

data class ArchivedWarningComponentData(
    val isShowWarning: Boolean,
    val similarText: String,
)
