/*
 * Contract for a menu screen: it receives a tile list, toggles its visibility, loading animation
 * and error state, and reports taps, reloads, visibility and error events through three separate
 * listener interfaces that callers attach.
 */
package uz.avtoelon.menu.presentation

import uz.avtoelon.menu.tiles.domain.model.Tile

interface MenuView {

    fun setMenuItems(items: List<Tile>)

    fun setListener(listener: MenuViewItemListener)

    fun show()

    fun gone()

    fun setVisibilityListener(listener: MenuViewVisibilityListener)

    fun setErrorListener(listener: MenuViewErrorListener)

    fun showLoadingAnimation(animated: Boolean)

    fun showLoadingError(title: String)

    fun hideLoadingError()

    interface MenuViewItemListener {

        fun onMenuItemClicked(tile: Tile)

        fun onReloadButtonClicked()

    }

    interface MenuViewVisibilityListener {

        fun onMenuVisible()

    }

    interface MenuViewErrorListener {

        fun onMenuErrorClicked()

        fun onMenuErrorShown()

    }

}
