package kz.albevo.authentication.settings.password

/**
 * Private to this file, so no other file can reference this value.
 */
private const val DEFAULT_FLAG: Int = 0
