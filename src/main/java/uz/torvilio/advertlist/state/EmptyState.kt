/*
 * Restores the default screen: the toolbar logo and post-advert button, and the sections view with
 * its header divider, with no category or filter widgets.
 */
package uz.torvilio.advertlist.state

import uz.torvilio.R
import uz.torvilio.advertlist.toolbar.SearchToolbar

internal class EmptyState(
    advertListBarView: AdvertListBarView,
    searchToolbar: SearchToolbar
) : AdvertListState(advertListBarView, searchToolbar) {

    override fun apply() {
        searchToolbar.setLogo(R.drawable.ic_avtoelon_toolbar_logo)
        searchToolbar.showPostAdvertButton()
        searchToolbar.hideCategoryButton()

        advertListBarView.showSectionsView()
        advertListBarView.showCategoryHeaderDividerView()
        advertListBarView.hideCategoryView()
        advertListBarView.hideMainDividerView()
        // Hot title visibility is left to the bar view's own rule rather than set here.
        advertListBarView.handleHotTitleViewVisibility()
        advertListBarView.hideFilterButton()
        advertListBarView.hideFilterButtonBadge()
        advertListBarView.hideMainFilterView()
    }

}
