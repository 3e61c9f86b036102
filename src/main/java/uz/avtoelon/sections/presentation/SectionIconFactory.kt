/*
 * Contract for reducing a category item to a section id and for mapping such an id to a drawable;
 * callers feed the first result into the second.
 */
package uz.avtoelon.sections.presentation

import androidx.annotation.DrawableRes
import uz.avtoelon.category.domain.model.CategoryItem

interface SectionIconFactory {

    fun getSectionById(item: CategoryItem): Long

    @DrawableRes
    fun getSectionIconRes(sectionId: Long): Int
}
