/*
 * Loads one category by the stored id through the view model's category repository, passing true
 * as the second argument.
 */
package uz.avtoelon.searchresults.presentation

import kz.albevo.network.model.Response
import uz.avtoelon.category.domain.model.CategoryItem

internal class CategorySelectedCategoryLoader(
    private val viewModel: AdvertListViewModel,
    private val categoryId: Long
) {

    suspend operator fun invoke(): Response<CategoryItem> =
        viewModel.categoryRepository.getCategory(categoryId, true)
}
