/*
 * Shows the look of a saved or subscribed search. The title goes into the dropdown menu title
 * text, the dropdown button, search button and badge are hidden, and the sort bar is shown.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal class SavedSearchState(
    private val categoryTitle: String,
    advertListBarView: AdvertListBarView,
    advertListToolbar: AdvertListToolbar
) : AdvertListState(advertListBarView, advertListToolbar) {

    /**
     * Menu view visibility is not set here, so it keeps whatever the previous state left on the
     * shared bar view.
     */
    override fun apply() {
        // This sets the dropdown title text, not the dropdown button text that the filtered and
        // category states use.
        advertListToolbar.setDropdownMenuTitleText(categoryTitle)
        advertListToolbar.removeLogo()
        advertListToolbar.hideNewsButton()
        advertListToolbar.showBackButton()
        advertListToolbar.hideDropdownMenuButton()
        advertListToolbar.hideSearchButton()
        advertListToolbar.hideSearchButtonBadge()
        advertListBarView.showSortView()
        advertListBarView.showSortDividerView()
        advertListBarView.hideCategoryView()
        advertListBarView.hideHotTitleView()
    }
}
