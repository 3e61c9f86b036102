/*
 * Holds one preset amount as a Long, compared by value.
 */
package kz.albevo.payments.domain.models.balancefillscreen

data class AmountPreset(val value: Long)
