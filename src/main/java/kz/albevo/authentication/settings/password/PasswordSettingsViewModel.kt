package kz.albevo.authentication.settings.password

/**
 * Private to this file; zero is the length of a string with no characters.
 */
private const val EMPTY_LENGTH = 0
