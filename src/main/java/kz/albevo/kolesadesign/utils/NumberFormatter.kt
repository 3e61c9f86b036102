package kz.albevo.kolesadesign.utils

private const val GROUP_SIZE = 3
private const val SEPARATOR = ' '

/**
 * Splits the digits of a number into groups of three with spaces: "1000000" -> "1 000 000".
 */
class NumberFormatter {

    /**
     * A number with no digits gives "" when [couldBeEmpty], else "0".
     */
    fun getFormattedNumber(number: String, couldBeEmpty: Boolean = true): String {
        val digits = getUnformattedNumber(number)
        if (digits.isEmpty()) return if (couldBeEmpty) "" else "0"
        return digits.reversed().chunked(GROUP_SIZE).joinToString(SEPARATOR.toString()).reversed()
    }

    fun getUnformattedNumber(number: String): String = number.filterNot { it.isWhitespace() }

    /**
     * Length of a number of [length] digits once its group separators are added.
     */
    fun getFormattedLength(length: Int): Int =
        if (length <= 0) length else length + (length - 1) / GROUP_SIZE
}
