/*
 * Shared constants for the item decoration components: zero spacing, -1 marking no span count, and
 * a default of one column.
 */
package uz.torvilio.ui.widget

internal const val NO_SPACING = 0

internal const val NO_SPAN_COUNT = -1

internal const val DEFAULT_COLUMN_COUNT = 1
