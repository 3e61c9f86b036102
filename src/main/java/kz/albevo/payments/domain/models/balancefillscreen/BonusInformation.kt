/*
 * Holds an optional Int that is null when no argument is given.
 */
package kz.albevo.payments.domain.models.balancefillscreen

data class BonusInformation(
    val bonusData: Int? = null
)
