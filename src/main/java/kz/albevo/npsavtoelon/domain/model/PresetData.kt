/*
 * Immutable holder of a title, an ordered reason list and a flag for the list's last reason.
 */
package kz.albevo.npsavtoelon.domain.model

data class PresetData(val title: String, val reasons: List<ReasonData>, val isLastReasonCommentable: Boolean)
