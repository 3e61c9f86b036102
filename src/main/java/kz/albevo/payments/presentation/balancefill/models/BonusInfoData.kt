/*
 * Values put into the bonus info sentence; bonusPercent also picks the highlighted part.
 */
package kz.albevo.payments.presentation.balancefill.models

data class BonusInfoData(
    val minValue: String,
    val bonusPercent: Int,
    val kaspiBonusPercent: Int
)
