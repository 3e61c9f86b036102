package kz.albevo.sdk.util.domain.model

/**
 * Private to this file, so other files cannot reference it.
 */
private const val EMPTY_STRING = ""
