package kz.albevo.sdk.util.domain.model

/**
 * Private to this file, so other files cannot reference it.
 */
private const val EMPTY_STRING = ""

/**
 * One HTTP header, name and value.
 */
open class HeaderData(val key: String = EMPTY_STRING, val value: String = EMPTY_STRING)
