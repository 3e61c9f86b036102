package kz.albevo.payments.utils

/**
 * A value that is shown once, such as an error message.
 */
class Event<out T>(val content: T)
