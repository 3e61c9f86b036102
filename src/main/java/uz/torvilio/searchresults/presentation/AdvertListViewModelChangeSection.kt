/*
 * Switches the advert list to a section: the chosen categories' ids become a hot-search query,
 * which is stored as the current query and recorded as the user's action. The list is then
 * refreshed with that query.
 */
package uz.torvilio.searchresults.presentation

import uz.torvilio.advertlist.domain.model.AdvertsLoadType
import uz.torvilio.advertlist.state.AdvertListUserAction
import uz.torvilio.category.presentation.categoryview.CategoryViewItem

suspend fun AdvertListViewModel.changeSection(
    selectedCategories: List<CategoryViewItem>,
    sectionTitle: String,
    sectionName: String,
    isFromDeeplink: Boolean
) {
    val categoriesIds = selectedCategories.map { category -> category.id }
    val builder = createHotSearchQueryBuilderByMultipleCategories(categoriesIds)
    searchQueryBuilder = builder
    lastAdvertListUserActionLiveData.value = AdvertListUserAction.SelectedSection(
        sectionTitle,
        sectionName
    )
    if (isFromDeeplink) {
        sendShowedHotSearchEvent()
    }

    // Sets the loading animation before the refresh load starts.
    animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
    loadAdverts(AdvertsLoadType.Refresh, builder)
}
