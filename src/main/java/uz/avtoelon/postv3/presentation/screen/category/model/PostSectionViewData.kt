/*
 * Describes a section with its title, expanded flag and categories.
 */
package uz.avtoelon.postv3.presentation.screen.category.model

data class PostSectionViewData(
    val name: String,
    val title: String,
    val isExpanded: Boolean,
    val categories: List<PostCategoryViewData>
)

/**
 * Sets isSelected in place on every category in all sections, selecting each one whose categoryId
 * equals clickCatId; for example, 7 selects category 7 and clears the rest, while null clears all.
 */
fun List<PostSectionViewData>.markSelected(clickCatId: Long?) {
    forEach { sectionViewData ->
        sectionViewData.categories.forEach { categoryViewData ->
            categoryViewData.isSelected = clickCatId != null && categoryViewData.categoryId == clickCatId
        }
    }
}
