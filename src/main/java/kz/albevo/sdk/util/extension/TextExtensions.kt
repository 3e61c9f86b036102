/*
 * Strips spaces, newlines or non-digit characters from strings and editable text, and groups
 * characters in threes separated by spaces.
 */
package kz.albevo.sdk.util.extension

import android.text.Editable

fun String.removeSpaces(): String = this.replace(Regex(" "), "")

fun String.removeNewLines(): String = this.replace("\n", "")

fun String.removeNonDigitSymbols(): String = this.replace(Regex("[\\D]+"), "")

fun Editable.removeSpaces(): String = this.replace(Regex(" "), "")

fun Editable.removeNonDigitSymbols(): String = this.replace(Regex("[\\D]+"), "")

// Splits the string into groups of three counted from the end, separated by spaces
fun String.addDecimalSpaces(): String {
    // The leading group holds length mod 3 characters, then full groups follow: "1234567" gives "1
    // 234 567", "123456" gives "123 456", and "12" skips the loop while trim drops its trailing
    // space.
    val length = this.length
    var start = length.rem(NUM_SYMBOLS_TO_SEPARATE)
    val builder = StringBuilder()

    builder.append(substring(0, start))
    if (start != 0) builder.append(" ")

    val lastGroupStart = length.minus(NUM_SYMBOLS_TO_SEPARATE)
    while (start <= lastGroupStart) {
        val end = start + NUM_SYMBOLS_TO_SEPARATE
        builder.append(substring(start, end))
        if (start != lastGroupStart) builder.append(" ")
        start = end
    }

    return builder.toString().trim()
}

private const val NUM_SYMBOLS_TO_SEPARATE = 3
