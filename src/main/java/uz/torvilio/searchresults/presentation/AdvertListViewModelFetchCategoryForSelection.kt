/*
 * Fetches one category by id for selection, using the same repository call as
 * fetchCategoryForSearch.
 */
package uz.torvilio.searchresults.presentation

import kz.albevo.network.model.Response
import uz.torvilio.category.domain.model.CategoryItem

suspend fun AdvertListViewModel.fetchCategoryForSelection(
    categoryId: Long
): Response<CategoryItem> = categoryRepository.getCategory(
    categoryId = categoryId,
    checkInDatabase = true
)
