/*
 * Shows the look of a list narrowed by a search: back button, category title in the dropdown, a
 * search button with a badge counting the applied filter parameters, and the sort bar. apply sets
 * the controls first and finishes with the badge, whose visibility depends only on the count.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal class FilteredState(
    private val categoryTitle: String,
    private val paramsCount: Int,
    private val isFromDeeplink: Boolean,
    advertListBarView: AdvertListBarView,
    advertListToolbar: AdvertListToolbar
) : AdvertListState(advertListBarView, advertListToolbar) {

    override fun apply() {
        advertListToolbar.removeLogo()
        advertListToolbar.showBackButton()
        advertListToolbar.hideNewsButton()
        advertListToolbar.hideCategoryTitleTextView()
        advertListToolbar.setDropdownMenuButtonText(categoryTitle)
        advertListToolbar.showDropdownMenuButton()
        advertListToolbar.showSearchButton()
        advertListBarView.showSortView()
        advertListBarView.showSortDividerView()
        advertListBarView.hideMenuView()
        advertListBarView.hideCategoryView()
        advertListBarView.hideHotTitleView()

        // The badge is handled last, so it overrides any badge state left on the shared toolbar.
        updateToolbarSearchButtonBadge()
    }

    /**
     * A count of 0 hides the badge, and any other value is shown as text; for example, 3 becomes
     * "3".
     */
    private fun updateToolbarSearchButtonBadge() {
        if (paramsCount == 0) {
            advertListToolbar.hideSearchButtonBadge()
        } else {
            advertListToolbar.showSearchButtonBadge(paramsCount.toString())
        }
    }
}
