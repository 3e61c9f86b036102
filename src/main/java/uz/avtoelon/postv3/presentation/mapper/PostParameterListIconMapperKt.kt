/*
 * Series icon keys matched against iconKey, and 0 as the marker for no drawable.
 */
package uz.avtoelon.postv3.presentation.mapper

internal const val NO_ICON = 0

internal const val IC_UNIVERSAL = "universal"

internal const val IC_SUV = "suv"

internal const val IC_SEDAN = "sedan"

internal const val IC_HATCHBACK = "hatchback"
