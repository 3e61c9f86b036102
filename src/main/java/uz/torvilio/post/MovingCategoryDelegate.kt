/*
 * Moves the auto-truck category out of the special-technics section and into the top-level list at
 * index 1. Each lookup stops quietly on a miss: the entry must be named special-technics and be a
 * Section, and it must hold a child named auto.truck.
 */
package uz.torvilio.post

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section

class MovingCategoryDelegate {

    fun moveAutoTruckCategory(sections: MutableList<Category>) {
        val section = getSpecialTechnicsSection(sections) ?: return
        val autoTruckCategory = getAutoTruckCategory(section.categories) ?: return
        // For [A, special-technics, B] this gives [A, auto.truck, special-technics, B]; index 1 is
        // always valid here because a found section means the list is not empty.
        addAutoTruckCategoryToSecondPosition(sections, autoTruckCategory)
        removeAutoTruckCategoryFromSection(section, autoTruckCategory)
    }

    private fun getSpecialTechnicsSection(sections: List<Category>): Section? =
        sections.find { it.name == "special-technics" } as? Section

    private fun getAutoTruckCategory(categories: List<Category>): Category? =
        categories.find { it.name == CATEGORY_NAME_AUTO_TRUCK }

    private fun addAutoTruckCategoryToSecondPosition(
        sections: MutableList<Category>,
        autoTruckCategory: Category
    ) = sections.add(AUTO_TRUCK_CATEGORY_SECOND_POSITION, autoTruckCategory)

    private fun removeAutoTruckCategoryFromSection(section: Section, autoTruckCategory: Category) {
        section.categories.remove(autoTruckCategory)
    }
}
