/*
 * Declares the show and hide commands for the advert list's bar widgets, which every state class
 * calls to set the screen's visibility.
 */
package uz.torvilio.advertlist.state

internal interface AdvertListBarView {

    fun hideCategoryView()
    fun showCategoryView()

    fun hideSectionsView()
    fun showSectionsView()

    fun hideMainDividerView()
    fun showMainDividerView()

    fun hideCategoryHeaderDividerView()
    fun showCategoryHeaderDividerView()

    fun hideHotTitleView()
    fun showHotTitleView()
    fun handleHotTitleViewVisibility()

    fun hideFilterButton()
    fun showFilterButton()

    /**
     * Receives the count already formatted, because the state classes pass paramsCount as decimal
     * text.
     */
    fun showFilterButtonBadge(paramsCount: String)
    fun hideFilterButtonBadge()

    fun hideMainFilterView()
    fun showMainFilterView()

}
