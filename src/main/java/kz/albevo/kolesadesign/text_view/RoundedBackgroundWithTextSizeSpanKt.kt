/*
 * Pixels the span's text is lifted above the baseline.
 */
package kz.albevo.kolesadesign.text_view

internal const val DEFAULT_TOP_OFFSET_IN_PX = 1
