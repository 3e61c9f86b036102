package kz.albevo.authentication.presentation.model

/**
 * First step: the login is entered.
 */
object LoginStep : AuthStep()
