/*
 * Shows the top-level list once scrolled: the logo gives way to the category title in the
 * dropdown, the back button stays hidden and the menu stays visible, while the search and sort
 * controls are hidden.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

internal class ScrolledState(
    private val categoryTitle: String,
    advertListBarView: AdvertListBarView,
    advertListToolbar: AdvertListToolbar,
    private val isNewsButtonEnabled: Boolean = false,
) : AdvertListState(advertListBarView, advertListToolbar) {

    override fun apply() {
        advertListToolbar.removeLogo()
        advertListToolbar.hideBackButton()
        advertListToolbar.setDropdownMenuButtonText(categoryTitle)
        advertListToolbar.showDropdownMenuButton()
        advertListBarView.showMenuView()
        advertListToolbar.hideSearchButton()
        advertListToolbar.hideSearchButtonBadge()
        advertListBarView.hideCategoryView()
        advertListBarView.hideSortView()
        // As in the empty and section states, hot title visibility is left to the bar view's own
        // rule rather than forced hidden.
        advertListBarView.handleHotTitleViewVisibility()

        // The flag comes from the Scrolled action and defaults to false; both branches set the
        // button because the toolbar is shared with other states.
        if (isNewsButtonEnabled) {
            advertListToolbar.showNewsButton()
        } else {
            advertListToolbar.hideNewsButton()
        }
    }
}
