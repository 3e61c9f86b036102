/*
 * Shows or hides the category title text view.
 */
package uz.torvilio.advertlist.toolbar

interface CategoryTitle {

    fun showCategoryTitleTextView()
    fun hideCategoryTitleTextView()
}
