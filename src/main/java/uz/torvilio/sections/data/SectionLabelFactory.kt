package uz.torvilio.sections.data

import uz.torvilio.category.domain.model.CategoryItem

/**
 * Turns a category item into the display text for its section.
 */
interface SectionLabelFactory {

    fun getSectionLabel(item: CategoryItem): String

}
