/*
 * Shows the look after choosing a section: back button, section title in the dropdown, the
 * category view for picking within the section, and hidden search, menu and sort controls.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal class SectionSelectedState(
    private val sectionTitle: String,
    advertListBarView: AdvertListBarView,
    advertListToolbar: AdvertListToolbar
) : AdvertListState(advertListBarView, advertListToolbar) {

    /**
     * Used for every section name except the two that the manager maps to category states.
     */
    override fun apply() {
        advertListToolbar.removeLogo()
        advertListToolbar.showBackButton()
        advertListToolbar.hideNewsButton()
        advertListToolbar.setDropdownMenuButtonText(sectionTitle)
        advertListToolbar.showDropdownMenuButton()
        // Unlike the empty, scrolled, filtered, saved search and no-search-button states, this
        // state shows the category view.
        advertListBarView.showCategoryView()
        advertListToolbar.hideCategoryTitleTextView()
        advertListToolbar.hideSearchButton()
        advertListToolbar.hideSearchButtonBadge()
        advertListBarView.hideMenuView()
        advertListBarView.handleHotTitleViewVisibility()
        advertListBarView.hideSortView()
    }
}
