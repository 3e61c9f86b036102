/*
 * Constants shared by the cookie interceptor: the header name it merges and the separator trimmed
 * from the joined values.
 */
package kz.albevo.authentication.utility

internal const val COOKIE_HEADER_NAME = "Cookie"
internal const val SPLIT_SIGN = ";"
