/*
 * The same constants as the older holder, except that the size suffixes leave out the file
 * extension.
 */
package uz.torvilio.ui.adapter.advertlist

private const val DEFAULT_VALUE_NB_VIEWS = -1

private const val FULL_IMAGE_SIZE = "-full."

private const val MEDIUM_IMAGE_SIZE = "-224x168."

private const val FIRST_POSITION = 0
