/*
 * Carries a Long amount together with two whole-number percentages.
 */
package kz.albevo.payments.domain.models.balancefillscreen

data class BonusTipData(
    val amountToAdd: Long,
    val bonusPercent: Int,
    val kaspiBonusPercent: Int
)
