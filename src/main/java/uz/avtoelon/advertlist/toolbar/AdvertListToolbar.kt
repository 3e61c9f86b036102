/*
 * Gathers the dropdown, category title, search and news contracts with logo and back-button
 * control into one toolbar contract, whose clicks all go to a single listener type.
 */
package uz.avtoelon.advertlist.toolbar

import androidx.annotation.DrawableRes

interface AdvertListToolbar : DropdownMenuButton, CategoryTitle, SearchButtonListener, NewsButton {

    fun setLogo(@DrawableRes res: Int)

    fun removeLogo()

    fun showBackButton()

    fun hideBackButton()

    fun setClickListener(listener: AdvertListToolbarClickListener)

    interface AdvertListToolbarClickListener : NewsButton.NewsButtonClickListener, DropdownMenuButton.DropdownMenuButtonClickListener,
        SearchButtonListener.SearchButtonClickListener {
        fun onBackButtonClicked()
    }
}
