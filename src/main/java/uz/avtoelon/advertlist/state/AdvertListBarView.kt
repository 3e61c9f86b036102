/*
 * The view operations that list states call to show or hide the hot title, category, menu, sort,
 * banner and toolbar elevation.
 */
package uz.avtoelon.advertlist.state

interface AdvertListBarView {

    fun showHotTitleView()

    fun hideHotTitleView()

    fun handleHotTitleViewVisibility()

    fun showCategoryView()

    fun hideCategoryView()

    fun showMenuView()

    fun hideMenuView()

    fun showSortView()

    fun showSortDividerView()

    fun hideSortView()

    fun showCustomizableBanner()

    fun hideCustomizableBanner()

    fun showElevationToolbar()
}
