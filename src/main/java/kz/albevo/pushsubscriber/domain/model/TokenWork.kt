package kz.albevo.pushsubscriber.domain.model

/**
 * The background work on the push token: send it, renew and send it, or check it.
 */
enum class TokenWork { Subscribe, Refresh, Check }
