/*
 * Configures the screen after the list is scrolled. The sections view is shown, and the category
 * view and filter button are hidden. A flag then chooses between the main filter view and the
 * category toolbar.
 */
package uz.torvilio.advertlist.state

import uz.torvilio.R
import uz.torvilio.advertlist.toolbar.SearchToolbar

internal class ScrolledState(
    private val categoryTitle: String,
    private val isMainAdvertListFilterViewEnabled: Boolean,
    advertListBarView: AdvertListBarView,
    searchToolbar: SearchToolbar
) : AdvertListState(advertListBarView, searchToolbar) {

    override fun apply() {
        searchToolbar.removeLogo()
        searchToolbar.setCategoryButtonText(categoryTitle)
        searchToolbar.showCategoryButton()

        advertListBarView.showSectionsView()
        advertListBarView.showCategoryHeaderDividerView()
        advertListBarView.hideCategoryView()
        advertListBarView.handleHotTitleViewVisibility()
        advertListBarView.hideFilterButton()
        advertListBarView.hideFilterButtonBadge()
        // Runs last, so its branch settles the final logo, category button and post-advert button.
        handleMainFilterView()
    }

    private fun handleMainFilterView() {
        // When true, the toolbar reverts to the logo with both buttons hidden, and the main filter
        // view takes their place.
        if (isMainAdvertListFilterViewEnabled) {
            searchToolbar.setLogo(R.drawable.ic_avtoelon_toolbar_logo)

            searchToolbar.hideCategoryButton()
            searchToolbar.hidePostAdvertButton()

            advertListBarView.showMainFilterView()
        } else {
            searchToolbar.removeLogo()
            searchToolbar.setCategoryButtonText(categoryTitle)

            searchToolbar.showCategoryButton()
            searchToolbar.showPostAdvertButton()

            advertListBarView.hideMainFilterView()
        }
    }

}
