/*
 * Sizes, margins and an empty label text used by the redesigned select row.
 */
package uz.avtoelon.search.adapter

internal const val EMPTY_STRING = ""
internal const val LABEL_TEXT_FONT_SIZE_IN_DP = 13f
internal const val MAIN_TEXT_FONT_SIZE_IN_DP = 16f
internal const val MARGIN_0_DP = 0f
internal const val MARGIN_6_DP = 6f
