/*
 * Validates a file's type by exact, case-sensitive match against the given list, and its size by
 * an inclusive byte limit.
 */
package kz.albevo.message.conversation.domain

class FileValidationUseCase(val validFileTypes: List<String>) {

    fun isValidFormat(type: String): Boolean = validFileTypes.contains(type)

    /** Не больше 20 МБ */
    fun isValidSize(size: Long): Boolean = size <= 20971520L
}
