package kz.albevo.message.data

/**
 * Delays, in seconds, between retries of the message queue when the host gives none.
 */
val DEFAULT_MESSAGE_QUEUE_DELAYS = longArrayOf(5, 10)
