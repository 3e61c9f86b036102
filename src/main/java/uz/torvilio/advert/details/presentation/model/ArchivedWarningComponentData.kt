/*
 * Holds a flag for whether the warning shows, plus the similar text.
 */
package uz.torvilio.advert.details.presentation.model

data class ArchivedWarningComponentData(val isShowWarning: Boolean, val similarText: String)
