/*
 * Describes a rating scale: end-label texts, preset entries and comment settings.
 */
package kz.albevo.npsavtoelon.domain.model

data class RatesData(
    val minRateText: String,
    val maxRateText: String,
    val presetData: List<PresetData>,
    val commentData: CommentData
)
