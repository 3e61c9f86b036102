package kz.albevo.kolesadesign.utils

private const val GROUP_SIZE = 3
private const val SEPARATOR = ' '

/**
 * Splits the digits of a number into groups of three with spaces: "1000000" -> "1 000 000".
 */
class NumberFormatter {

    fun getFormattedNumber(number: String): String {
        val digits = getUnformattedNumber(number)
        return digits.reversed().chunked(GROUP_SIZE).joinToString(SEPARATOR.toString()).reversed()
    }

    fun getUnformattedNumber(number: String): String = number.filterNot { it.isWhitespace() }

    /**
     * Length of a number of [length] digits once its group separators are added.
     */
    fun getFormattedLength(length: Int): Int =
        if (length <= 0) length else length + (length - 1) / GROUP_SIZE
}
