/*
 * Fetches one section's categories by section id from the category repository, with
 * checkInDatabase set to true.
 */
package uz.torvilio.searchresults.presentation

import kz.albevo.network.model.Response

import uz.torvilio.category.domain.model.CategoryItem

suspend fun AdvertListViewModel.fetchCategoriesForSection(
    id: Long
): Response<List<CategoryItem>> = categoryRepository.getCategories(
    sectionId = id,
    checkInDatabase = true
)
