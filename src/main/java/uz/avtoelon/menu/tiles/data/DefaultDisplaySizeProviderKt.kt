/*
 * Density multipliers returned for the three display size buckets.
 */
package uz.avtoelon.menu.tiles.data

internal const val X1 = 1f

internal const val X2 = 2f

internal const val X3 = 3f
