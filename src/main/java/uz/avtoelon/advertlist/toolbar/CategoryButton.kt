/*
 * Sets the category button and title texts, shows or hides the button, and reports its clicks.
 */
package uz.avtoelon.advertlist.toolbar

interface CategoryButton {

    fun setCategoryButtonText(text: String)

    fun setCategoryTitleText(text: String)

    fun showCategoryButton()

    fun hideCategoryButton()

    interface CategoryButtonClickListener {

        fun onCategoryButtonClicked()
    }
}
