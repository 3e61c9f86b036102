package kz.albevo.devoptions

/**
 * Shared lookup key; every reader must use this exact string.
 */
const val DELAY_INTERCEPTOR_KEY = "delay_interceptor"
