/*
 * Joins category button, title and post-advert control with logo setting, and gives one listener
 * both buttons' clicks.
 */
package uz.avtoelon.advertlist.toolbar

import androidx.annotation.DrawableRes

interface SearchToolbar : CategoryButton, CategoryTitle, PostAdvertButton {

    fun setLogo(@DrawableRes res: Int)

    fun removeLogo()

    fun setClickListener(listener: SearchToolbarClickListener?)

    interface SearchToolbarClickListener : CategoryButton.CategoryButtonClickListener,
        PostAdvertButton.PostAdvertButtonClickListener
}
