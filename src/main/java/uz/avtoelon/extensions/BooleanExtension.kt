/*
 * Encodes booleans as the strings "1" and "0".
 */
package uz.avtoelon.extensions

fun Boolean.convertToNumericString(): String {
    return if (this) "1" else "0"
}

/**
 * False gives null instead of "0".
 */
fun Boolean.convertToNumericStringIfTrue(): String? {
    return if (this) "1" else null
}
