package uz.torvilio.payment.presentation

/**
 * Returned by getPaidServiceIcon when the key matches no known service.
 */
const val EMPTY_RES_VALUE = -1
