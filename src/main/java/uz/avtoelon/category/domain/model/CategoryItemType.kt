/*
 * Five singleton kinds of category list item, closed to this file and compared by identity.
 */
package uz.avtoelon.category.domain.model

sealed class CategoryItemType {

    object SectionGroup : CategoryItemType()

    object CommonSection : CategoryItemType()

    object CommonCategory : CategoryItemType()

    object PostAdvert : CategoryItemType()

    object AutoTruckCategory : CategoryItemType()

}
