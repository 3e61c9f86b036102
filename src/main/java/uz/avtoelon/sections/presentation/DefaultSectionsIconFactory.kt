/*
 * Chooses a drawable for a category item in two steps: getSectionById reduces the item to a
 * section id, and getSectionIconRes maps that id to an icon. Truck categories get a dedicated id,
 * so they get their own icon whatever their real id is.
 */
package uz.avtoelon.sections.presentation

import androidx.annotation.DrawableRes
import uz.avtoelon.R
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.CategoryItemType

class DefaultSectionsIconFactory : SectionIconFactory {

    /**
     * For example, a truck category item with id 4 returns -1 rather than 4, so it gets the truck
     * icon instead of the special-technics one.
     */
    override fun getSectionById(item: CategoryItem): Long =
            if (item.type == CategoryItemType.AutoTruckCategory) AUTO_TRUCK_CATEGORY_CUSTOMIZED_ID else item.id

    @DrawableRes
    override fun getSectionIconRes(sectionId: Long): Int = when (sectionId) {
        CARS_SECTION_ID -> R.drawable.ic_car_category_select
        PARTS_SECTION_ID -> R.drawable.ic_spare_spares_category
        SERVICES_SECTION_ID -> R.drawable.ic_service_repair_category
        SPECIAL_TECHNICS_SECTION_ID -> R.drawable.ic_commercial_service_category
        AUTO_TRUCK_CATEGORY_CUSTOMIZED_ID -> R.drawable.ic_new_sections_truck
        else -> R.drawable.ic_car_category_select
    }
}
