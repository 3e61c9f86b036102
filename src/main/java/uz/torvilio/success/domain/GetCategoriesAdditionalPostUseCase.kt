package uz.torvilio.success.domain

import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.success.presentation.PostApsPackageAppliedContract

class GetCategoriesAdditionalPostUseCase(
    private val withoutAdvertCountCategoryRepository: CategoryRepository
) {
    fun execute(presenter: PostApsPackageAppliedContract.Presenter) {
        val categories = mutableListOf<CategoryItem>()
        // Categories the repository returns no result for are skipped, so the presenter may get
        // fewer than three items, or an empty list, in this order.
        val categoryIds = listOf(60L, 33L, 7L)
        for (categoryId in categoryIds) {
            val result = withoutAdvertCountCategoryRepository.getCategory(categoryId, true).result
            result?.let { category ->
                categories.add(category)
            }
        }
       presenter.onLoadCategories(categories)
    }
}
