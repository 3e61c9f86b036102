package kz.albevo.authentication.presentation.model

/**
 * A step of the sign-in screen.
 */
abstract class AuthStep
