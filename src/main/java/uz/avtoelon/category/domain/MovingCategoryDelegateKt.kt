/*
 * Exact name string the delegate matches to remove the truck category.
 */
package uz.avtoelon.category.domain

internal const val AUTO_TRUCK_CATEGORY = "auto.truck"
