/*
 * Configures the screen after a section is picked. The toolbar shows the section title and hides
 * post-advert, and the category view replaces the sections view. No divider, filter button or
 * badge is shown.
 */
package uz.torvilio.advertlist.state

import uz.torvilio.advertlist.toolbar.SearchToolbar

internal class SectionSelectedState(
    private val sectionTitle: String,
    advertListBarView: AdvertListBarView,
    searchToolbar: SearchToolbar
) : AdvertListState(advertListBarView, searchToolbar) {

    override fun apply() {
        searchToolbar.removeLogo()
        searchToolbar.setCategoryButtonText(sectionTitle)
        searchToolbar.showCategoryButton()
        searchToolbar.hidePostAdvertButton()

        advertListBarView.showCategoryView()
        advertListBarView.hideSectionsView()
        advertListBarView.hideMainDividerView()
        advertListBarView.hideCategoryHeaderDividerView()
        // Hot title follows the bar view's own rule.
        advertListBarView.handleHotTitleViewVisibility()
        advertListBarView.hideFilterButton()
        advertListBarView.hideFilterButtonBadge()
        advertListBarView.hideMainFilterView()
    }

}
