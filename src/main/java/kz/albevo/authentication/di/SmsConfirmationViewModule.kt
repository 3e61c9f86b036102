package kz.albevo.authentication.di

/**
 * Коды префиксов телефонных номеров.
 */
const val DEFAULT_PHONE_PREFIX = "+"
/**
 * Includes the space, so it matches only numbers formatted that way.
 */
const val KZ_PHONE_PREFIX = "+7 7"
