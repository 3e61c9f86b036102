/*
 * Strips every plain space character from a string, leaving tabs and newlines in place.
 */
package kz.albevo.utils.extension

fun String.removeSpaces(): String {
    return this.replace(" ".toRegex(), "")
}
