/*
 * Fetches one category by id for search, asking the repository with checkInDatabase set to true.
 */
package uz.torvilio.searchresults.presentation

import kz.albevo.network.model.Response
import uz.torvilio.category.domain.model.CategoryItem

suspend fun AdvertListViewModel.fetchCategoryForSearch(
    categoryId: Long
): Response<CategoryItem> = categoryRepository.getCategory(
    categoryId = categoryId,
    checkInDatabase = true
)
