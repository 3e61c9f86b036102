/*
 * Module-internal callback through which the grid adapter reports a tapped category.
 */
package uz.avtoelon.sections.presentation

import uz.avtoelon.category.domain.model.CategoryItem

internal interface SectionItemClickListener {

    fun onItemClicked(item: CategoryItem)
}
