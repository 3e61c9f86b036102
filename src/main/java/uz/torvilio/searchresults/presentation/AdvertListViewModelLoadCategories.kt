/*
 * Delegates loading the categories of one section to loadCategoriesUseCase.
 */
package uz.torvilio.searchresults.presentation

suspend fun AdvertListViewModel.loadCategoriesOf(sectionId: Long) {
    loadCategoriesUseCase.loadCategories(sectionId)
}
