/*
 * Contract for turning a category item into its display label text.
 */
package uz.avtoelon.sections.data

import uz.avtoelon.category.domain.model.CategoryItem

interface SectionLabelFactory {

    fun getSectionLabel(item: CategoryItem): String

}
