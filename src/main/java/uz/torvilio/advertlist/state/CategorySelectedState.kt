/*
 * Configures the screen after a category is picked. The toolbar shows the category title instead
 * of the logo, and the section, category and divider views are hidden. The filter button appears
 * with a badge for the active parameter count.
 */
package uz.torvilio.advertlist.state

import uz.torvilio.advertlist.toolbar.SearchToolbar

internal class CategorySelectedState(
    private val categoryTitle: String,
    private val paramsCount: Int,
    advertListBarView: AdvertListBarView,
    searchToolbar: SearchToolbar
) : AdvertListState(advertListBarView, searchToolbar) {

    override fun apply() {
        searchToolbar.removeLogo()
        searchToolbar.setCategoryButtonText(categoryTitle)
        searchToolbar.showCategoryButton()

        advertListBarView.hideCategoryHeaderDividerView()
        advertListBarView.hideSectionsView()
        advertListBarView.hideCategoryView()
        advertListBarView.hideMainDividerView()
        advertListBarView.handleHotTitleViewVisibility()
        advertListBarView.hideMainFilterView()
        advertListBarView.showFilterButton()
        updateAdvertListFilterButtonBadge()
    }

    private fun updateAdvertListFilterButtonBadge() {
        // Zero hides the badge; for example, 3 shows the badge with the text 3.
        if (paramsCount == 0) {
            advertListBarView.hideFilterButtonBadge()
        } else {
            advertListBarView.showFilterButtonBadge(paramsCount.toString())
        }
    }

}
