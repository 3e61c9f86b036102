/*
 * Configures the toolbar and bar view for a selected category. It shows a back button, the
 * category title in the dropdown, and a search badge with the number of search parameters.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal class CategorySelectedState(
    private val categoryTitle: String,
    private val paramsCount: Int,
    advertListBarView: AdvertListBarView,
    advertListToolbar: AdvertListToolbar
) : AdvertListState(advertListBarView, advertListToolbar) {

    /**
     * Sets each view's visibility explicitly instead of relying on what an earlier state left. The
     * badge is updated last.
     */
    override fun apply() {
        advertListToolbar.removeLogo()
        advertListToolbar.showBackButton()
        advertListToolbar.hideNewsButton()
        advertListToolbar.setDropdownMenuButtonText(categoryTitle)
        advertListToolbar.showDropdownMenuButton()
        advertListToolbar.showSearchButton()
        advertListToolbar.hideCategoryTitleTextView()
        advertListBarView.hideMenuView()
        advertListBarView.hideCategoryView()
        advertListBarView.hideSortView()
        advertListBarView.hideHotTitleView()

        updateToolbarSearchButtonBadge()
    }

    private fun updateToolbarSearchButtonBadge() {
        // Zero hides the badge. Any other count, such as 3, is shown as the text "3", and negative
        // values also take the else branch.
        if (paramsCount == 0) {
            advertListToolbar.hideSearchButtonBadge()
        } else {
            advertListToolbar.showSearchButtonBadge(paramsCount.toString())
        }
    }
}
