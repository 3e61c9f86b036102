/*
 * Sentinels for AboutAppView: -1 means no resource was given, and 0 means no padding on a side.
 */
package uz.avtoelon.about.presentation.widget

internal const val NO_PADDING = 0

internal const val NO_VALUE = -1
