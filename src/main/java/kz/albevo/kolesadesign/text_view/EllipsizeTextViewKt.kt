/*
 * Character counts used by EllipsizeTextView when cutting text and placing its span.
 */
package kz.albevo.kolesadesign.text_view

internal const val ELLIPSIZE_LENGTH = 3

internal const val ADDITIONAL_ELLIPSIZE_LENGTH = 3
