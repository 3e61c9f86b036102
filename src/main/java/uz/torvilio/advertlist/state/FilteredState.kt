/*
 * Configures the screen for search results in a category. The toolbar shows the category title,
 * the hot title is hidden, and the filter button shows a parameter badge. The sections view and
 * the post-advert button are left as the previous state set them.
 */
package uz.torvilio.advertlist.state

import uz.torvilio.advertlist.toolbar.SearchToolbar

internal class FilteredState(
    private val categoryTitle: String,
    private val paramsCount: Int,
    private val isFromDeeplink: Boolean,
    advertListBarView: AdvertListBarView,
    searchToolbar: SearchToolbar
) : AdvertListState(advertListBarView, searchToolbar) {

    override fun apply() {
        searchToolbar.removeLogo()
        searchToolbar.hideCategoryTitleTextView()
        searchToolbar.setCategoryButtonText(categoryTitle)
        searchToolbar.showCategoryButton()
        advertListBarView.hideCategoryView()
        advertListBarView.hideMainDividerView()
        advertListBarView.showCategoryHeaderDividerView()
        advertListBarView.hideHotTitleView()
        advertListBarView.hideMainFilterView()
        advertListBarView.showFilterButton()
        updateAdvertListFilterButtonBadge()
    }

    private fun updateAdvertListFilterButtonBadge() {
        // Example: paramsCount 2 coming from a deeplink hides the badge, while 2 from any other
        // source shows it.
        if (paramsCount == 0 || isFromDeeplink) {
            advertListBarView.hideFilterButtonBadge()
        } else {
            advertListBarView.showFilterButtonBadge(paramsCount.toString())
        }
    }

}
