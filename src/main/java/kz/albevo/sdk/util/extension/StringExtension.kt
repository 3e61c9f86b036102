/*
 * String helpers for URI parsing, HTML conversion, digit extraction, prefix and substring tests,
 * capitalization and non-breaking-space replacement; each function stands alone, and URI parsing
 * logs failures instead of throwing.
 */
package kz.albevo.sdk.util.extension

import android.text.Html
import android.text.Spanned
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

import kz.albevo.sdk.util.Logger

private const val QUESTION_MARK_URI = '?'
private val TAG = Logger.makeLogTag("StringExtension")
private const val EMPTY_INTENT_DATA_STRING = ""

/**
 * A parse failure is logged at debug level and replaced by parsing the empty constant, so callers
 * get a URI rather than the syntax exception.
 */
fun String.toURISafely(): URI {
    return try {
        URI(this)
    } catch (exception: URISyntaxException) {
        Logger.d(TAG, exception.localizedMessage, exception)
        URI(EMPTY_INTENT_DATA_STRING)
    }
}

/**
 * Turns every '?' into '&', then the first '&' back into '?': "a?b=1?c=2" becomes "a?b=1&c=2".
 */
fun String.normalizeUriDelimiters(): String = this
    .replace(QUESTION_MARK_URI, AND_URI)
    .replaceFirst(AND_URI, QUESTION_MARK_URI)

fun String.fromHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

fun String.fromHtml(mode: Int): Spanned = Html.fromHtml(this, mode)

/**
 * Yields 0 when no digits remain or the digits overflow Long, because toLongOrNull returns null
 * then.
 */
fun String.filterOnlyDigits(): Long = filter { char -> char.isDigit() }.toLongOrNull() ?: DEFAULT_ZERO_VALUE

fun String.newLinesToHtml(): String = this.replace("\n", "<br>")

fun String.startsWithAnyOf(vararg prefixes: String) = prefixes.any { startsWith(prefix = it) }

fun String.containsAnyOf(vararg items: String) = items.any { contains(it) }

/**
 * Only a lowercase first character is title-cased, using the default locale; titlecase returns a
 * String, so the result can be longer.
 */
fun String.capitalize():String {
    return if (this.isNotEmpty()) buildString {
        val first = this@capitalize[0]
        val firstChar = if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()
        append(firstChar)
        append(this@capitalize.substring(1))
    }
    else this
}

fun String.handleNonBreakingSpace(): String {
    return this.replace(HTML_NON_BREAKING_SPACE, UNICODE_NON_BREAKING_SPACE)
}

private const val AND_URI = '&'
private const val HTML_NON_BREAKING_SPACE = "&nbsp;"
private const val UNICODE_NON_BREAKING_SPACE = "\u00A0"
private const val DEFAULT_ZERO_VALUE = 0L
