/*
 * Shows a selected category whose screen has no search button: back button, category title in the
 * dropdown, and the menu, category, sort and hot title views of the bar all hidden. apply hides
 * the search badge early, then recomputes it from the filter count at the end.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal class NoSearchButtonCategorySelectedState(
    private val categoryTitle: String,
    private val paramsCount: Int,
    advertListBarView: AdvertListBarView,
    advertListToolbar: AdvertListToolbar
) : AdvertListState(advertListBarView, advertListToolbar) {

    override fun apply() {
        advertListToolbar.removeLogo()
        advertListToolbar.showBackButton()
        advertListToolbar.hideNewsButton()
        advertListToolbar.setDropdownMenuButtonText(categoryTitle)
        advertListToolbar.showDropdownMenuButton()
        advertListToolbar.hideSearchButton()
        advertListToolbar.hideSearchButtonBadge()
        advertListToolbar.hideCategoryTitleTextView()
        advertListBarView.hideMenuView()
        advertListBarView.hideCategoryView()
        advertListBarView.hideSortView()
        advertListBarView.hideHotTitleView()

        // Runs after the hide above, so the final badge visibility follows paramsCount; with the
        // zero count used for the credit section, the badge stays hidden.
        updateToolbarSearchButtonBadge()
    }

    /**
     * Zero hides the badge; a count such as 2 is shown as "2".
     */
    private fun updateToolbarSearchButtonBadge() {
        if (paramsCount == 0) {
            advertListToolbar.hideSearchButtonBadge()
        } else {
            advertListToolbar.showSearchButtonBadge(paramsCount.toString())
        }
    }
}
