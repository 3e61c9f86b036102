package kz.albevo.pushsubscriber.domain.model

/**
 * Invalid until the server has accepted the current token.
 */
enum class TokenStatus { Valid, Invalid }
