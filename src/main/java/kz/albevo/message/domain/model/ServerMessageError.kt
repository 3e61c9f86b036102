/*
 * Returns the ServerMessageErrorType with a matching code, or Undefined for unknown codes.
 */
package kz.albevo.message.domain.model

object ServerMessageError {
    fun find(errorCode: Int): ServerMessageErrorType {
        return ServerMessageErrorType.values().find { it.errorCode == errorCode } ?: ServerMessageErrorType.Undefined
    }
}
