/*
 * Constants for the badge factory: the span start offset and the grouping separator.
 */
package uz.avtoelon.category.data.search

internal const val START_INDEX = 0

internal const val SPACE_SYMBOL = ' '
