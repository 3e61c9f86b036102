/*
 * Shows or hides the category title view on a toolbar.
 */
package uz.avtoelon.advertlist.toolbar

interface CategoryTitle {

    fun showCategoryTitleTextView()

    fun hideCategoryTitleTextView()
}
