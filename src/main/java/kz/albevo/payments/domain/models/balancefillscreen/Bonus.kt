/*
 * Describes one bonus entry as an Int threshold plus two Float multipliers.
 */
package kz.albevo.payments.domain.models.balancefillscreen

data class Bonus(
    val minValue: Int,
    val bonusMultiplier: Float,
    val kaspiBonusMultiplier: Float
)
