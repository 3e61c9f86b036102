package kz.albevo.messaging.domain.model

/**
 * Reconnects between 5 and 20 seconds apart, at most 10 times, with a 10 second socket timeout.
 */
object DefaultReconnectConfiguration : ReconnectConfiguration(
    minMilliseconds = 5000,
    maxMilliseconds = 20000,
    timeoutMilliseconds = 10000,
    numReconnect = 10
)
