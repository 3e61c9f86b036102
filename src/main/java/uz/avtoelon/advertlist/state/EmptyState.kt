/*
 * Puts the advert list into its home look: logo shown, back, dropdown and search controls hidden,
 * menu shown, and the news button driven by a flag.
 */
package uz.avtoelon.advertlist.state

import uz.avtoelon.R
import uz.avtoelon.advertlist.toolbar.AdvertListToolbar

/**
 * isNewsButtonEnabled defaults to false, so the manager's initial state hides the news button.
 */
internal class EmptyState(
    advertListBarView: AdvertListBarView,
    advertListToolbar: AdvertListToolbar,
    private val isNewsButtonEnabled: Boolean = false
) : AdvertListState(advertListBarView, advertListToolbar) {

    override fun apply() {
        advertListToolbar.setLogo(R.drawable.ic_avtoelon_toolbar_logo)
        advertListToolbar.hideBackButton()
        advertListBarView.showMenuView()
        advertListToolbar.hideDropdownMenuButton()
        advertListToolbar.hideSearchButton()
        advertListToolbar.hideSearchButtonBadge()
        advertListBarView.hideCategoryView()
        // Hot title visibility is left to the bar view's own rule instead of being forced hidden.
        advertListBarView.handleHotTitleViewVisibility()

        // Both branches set the button because the toolbar is shared and a scrolled state may have
        // shown it.
        if (isNewsButtonEnabled) {
            advertListToolbar.showNewsButton()
        } else {
            advertListToolbar.hideNewsButton()
        }
    }
}
