/*
 * Closed set of kinds a CategoryItem can be tagged with, each one a singleton object.
 */
package uz.torvilio.category.domain.model

sealed class CategoryItemType {
    object CommonSection : CategoryItemType()

    object CommonCategory : CategoryItemType()

    object PostAdvert : CategoryItemType()

    object AutoTruckCategory : CategoryItemType()
}
