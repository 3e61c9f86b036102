/*
 * Default span size of one cell per item, returned by the span-size lookup.
 */
package uz.torvilio.ui.widget

internal const val DEFAULT_SPAN_SIZE = 1
