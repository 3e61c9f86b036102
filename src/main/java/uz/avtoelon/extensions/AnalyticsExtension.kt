/*
 * Prepares strings for Firebase Analytics parameter values.
 */
package uz.avtoelon.extensions

private const val DOT = '.'
private const val HYPHEN = '-'
private const val MAX_LENGTH_FIREBASE_ANALYTICS_PARAM_VALUE = 99
private const val UNDERSCORE = '_'

fun String.truncateForFirebaseAnalyticsParamLength(): String {
    // Keeps indices 0..99 inclusive, so at most 100 characters; an empty string yields the range
    // 0..-1 and stays empty.
    return substring(0..MAX_LENGTH_FIREBASE_ANALYTICS_PARAM_VALUE.coerceAtMost(length - 1))
}

fun String.replaceToUnderscore(): String {
    // Example: "a-b.c" becomes "a_b_c".
    return replace(
        oldChar = HYPHEN,
        newChar = UNDERSCORE,
        ignoreCase = true,
    ).replace(
        oldChar = DOT,
        newChar = UNDERSCORE,
        ignoreCase = true,
    )
}
