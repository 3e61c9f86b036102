/*
 * Shared constants for advert grid decorations: column count, spacing and span count.
 */
@file:JvmName("AdvertsItemDecorationComponentKt")

package uz.avtoelon.ui.widget

const val DEFAULT_COLUMN_COUNT = 1

const val NO_SPACING = 0

const val NO_SPAN_COUNT = -1
