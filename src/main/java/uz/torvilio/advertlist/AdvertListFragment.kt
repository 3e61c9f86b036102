/*
 * Defines file-private screen-name keys, plus an empty-string default and a zero offset.
 */
package uz.torvilio.advertlist

private const val CURRENT_SCREEN_MAIN = "main"
private const val CURRENT_SCREEN_LISTING = "listing"
private const val CURRENT_SCREEN_HOT_LISTING = "hot_listing"

private const val DEFAULT_EMPTY_STRING_VALUE = ""
private const val NO_OFFSET = 0
