/*
 * Drops the entries whose name exactly equals the truck constant, from either main menu items or
 * category items. JvmName keeps the two List overloads from clashing on the JVM.
 */
package uz.avtoelon.category.domain

import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.MainMenuItem

class MovingCategoryDelegate {

    fun getCategoriesWithoutAutoTrack(category: List<MainMenuItem>): List<MainMenuItem> = category.filterNot { it.name == AUTO_TRUCK_CATEGORY}

    @JvmName("getCategoryItemsWithoutAutoTrack")
    fun getCategoriesWithoutAutoTrack(category: List<CategoryItem>) =
        category
            .filter { it.name != AUTO_TRUCK_CATEGORY }

}
