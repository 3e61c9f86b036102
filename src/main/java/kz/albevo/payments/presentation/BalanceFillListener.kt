package kz.albevo.payments.presentation

/**
 * The host screen that a balance fill is opened for; handed to the open-balance-fill strategy.
 */
interface BalanceFillListener
