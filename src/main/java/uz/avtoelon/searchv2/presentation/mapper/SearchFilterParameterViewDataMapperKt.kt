/*
 * Shared constants for the parameter view-data mapper's input settings.
 */
package uz.avtoelon.searchv2.presentation.mapper

internal const val TEXT_MULTI_LINE = 131073

internal const val DIGITS = "0123456789"

internal const val DIGITS_WITH_SPACE = "0123456789 "

internal const val EMPTY_STRING = ""
