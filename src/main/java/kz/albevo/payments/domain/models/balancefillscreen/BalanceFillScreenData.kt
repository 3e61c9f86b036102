/*
 * Bundles bonus entries, preset amounts, a tip threshold, and default and minimum amounts into one
 * immutable value.
 */
package kz.albevo.payments.domain.models.balancefillscreen

data class BalanceFillScreenData(
    val bonuses: List<Bonus>,
    val presets: List<AmountPreset>,
    val showBonusTipAt: Float,
    val defaultValue: Long,
    val minValue: Long
) {
    companion object {
        /**
         * A compile-time constant of 5, reachable without an instance.
         */
        const val DEFAULT_MINIMUM_AVAILABLE_FILL_NUMBER = 5L
    }
}
