/*
 * Looks up three fixed category ids in the repository, keeps those that resolve and passes them to
 * the presenter in one call.
 */
package uz.avtoelon.success.domain

import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.success.presentation.PostApsPackageAppliedContract

class GetCategoriesAdditionalPostUseCase(
    private val withoutAdvertCountCategoryRepository: CategoryRepository
) {
    fun execute(presenter: PostApsPackageAppliedContract.Presenter) {
        val categories = mutableListOf<CategoryItem>()
        // The list keeps this id order; an id whose lookup gives a null result is dropped
        // silently.
        val categoryIds = listOf(60L, 33L, 7L)
        for (categoryId in categoryIds) {
            val result = withoutAdvertCountCategoryRepository.getCategory(categoryId, true).result
            result?.let { category ->
                categories.add(category)
            }
        }
       // Called even when no id resolved, so the presenter can get an empty list.
       presenter.onLoadCategories(categories)
    }
}
