/*
 * Toggles a search button and its count badge, and reports button clicks through a nested
 * listener.
 */
package uz.avtoelon.advertlist.toolbar

interface SearchButtonListener {

    fun showSearchButton()

    fun hideSearchButton()

    fun showSearchButtonBadge(paramsCount: String)

    fun hideSearchButtonBadge()

    interface SearchButtonClickListener {
        fun onSearchButtonClicked()
    }
}
