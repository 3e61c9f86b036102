/*
 * Turns domain sections into view sections, mapping every category inside each one and adding a
 * drawable icon id looked up by category name. Sections and categories keep their given order,
 * because both levels use map.
 */
package uz.torvilio.postv3.presentation.mapper

import uz.torvilio.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.torvilio.postv3.domain.model.PostCategoryData
import uz.torvilio.postv3.domain.model.PostSectionData
import uz.torvilio.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.torvilio.postv3.presentation.screen.category.model.PostSectionViewData

class PostSectionViewDataMapper(
    private val categoryIconFactory: CategoryIconFactory
) {

    fun mapSections(value: List<PostSectionData>): List<PostSectionViewData> = value.map(::mapSection)

    private fun mapSection(value: PostSectionData): PostSectionViewData = PostSectionViewData(
        title = value.title,
        categories = value.categories.map(::mapCategory)
    )

    private fun mapCategory(value: PostCategoryData): PostCategoryViewData = PostCategoryViewData(
        categoryId = value.categoryId,
        name = value.name,
        title = value.title,
        iconId = getCategoryIcon(value.name)
    )

    /**
     * The icon depends only on the category name, not its id. What an unknown name gets is up to
     * the factory.
     */
    private fun getCategoryIcon(categoryName: String): Int {
        return categoryIconFactory.getCategoryIcon(categoryName)
    }
}
