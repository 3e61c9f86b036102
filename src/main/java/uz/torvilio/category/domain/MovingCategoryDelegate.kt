/*
 * Returns a new list without every item named exactly "auto.truck", keeping the remaining items in
 * order.
 */
package uz.torvilio.category.domain

import uz.torvilio.category.domain.model.CategoryItem

private const val AUTO_TRUCK_CATEGORY = "auto.truck"

class MovingCategoryDelegate {

    fun getCategoriesWithoutAutoTrack(category: List<CategoryItem>) =
        category
            .filter { it.name != AUTO_TRUCK_CATEGORY }

}
