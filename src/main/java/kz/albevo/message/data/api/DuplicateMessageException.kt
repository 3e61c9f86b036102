/*
 * Exception holding a message and an API error code that defaults to -1.
 */
package kz.albevo.message.data.api

data class DuplicateMessageException(val msg: String, val apiErrorCode: Int = -1) : Exception(msg)
