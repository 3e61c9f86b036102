package kz.albevo.authentication.presentation.model

/**
 * The user left the sign-in flow.
 */
object CancelStep : AuthStep()
