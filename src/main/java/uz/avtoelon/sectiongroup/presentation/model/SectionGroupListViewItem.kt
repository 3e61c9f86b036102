/*
 * The two row kinds of the section-group list: section headers and category rows. A category row
 * points to its header because its parentSectionId equals that header's sectionId.
 */
package uz.avtoelon.sectiongroup.presentation.model

import androidx.annotation.DrawableRes
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.TextBadge

sealed class SectionGroupListViewItem {

    data class SectionGroupHeaderViewItem(
        val sectionId: Long,
        val sectionLabel: String,
        val isExpanded: Boolean = false
    ) : SectionGroupListViewItem()

    /**
     * imagePlaceHolder is a drawable resource id. advertsCount is already text and may be empty.
     */
    data class SectionGroupCategoryViewItem(
        val parentSectionId: Long,
        val categoryId: Long,
        val imageUrl: String,
        @DrawableRes val imagePlaceHolder: Int,
        val categoryTitle: String,
        val categorySubtitle: String,
        val advertsCount: String,
        val category: Category,
        val badge: TextBadge,
        val deepLink: String?
    ) : SectionGroupListViewItem()
}
