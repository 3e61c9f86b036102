package kz.albevo.devoptions.cookies.domain.model

/**
 * One cookie, name and value.
 */
data class CookieData(val key: String, val value: String)

/**
 * A cookie entry that could not be parsed; equal to every other empty one.
 */
@Suppress("FunctionName")
fun EmptyCookieData(): CookieData = CookieData("", "")
