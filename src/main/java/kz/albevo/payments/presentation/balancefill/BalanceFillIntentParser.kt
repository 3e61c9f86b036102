package kz.albevo.payments.presentation.balancefill

/**
 * Reads the balance fill screen's start values from its intent.
 */
class BalanceFillIntentParser
