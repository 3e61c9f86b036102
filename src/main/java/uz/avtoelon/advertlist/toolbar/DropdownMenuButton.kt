/*
 * Sets the dropdown button and title text, toggles the button, and reports its clicks through a
 * nested listener.
 */
package uz.avtoelon.advertlist.toolbar

interface DropdownMenuButton {

    fun setDropdownMenuButtonText(text: String)

    fun setDropdownMenuTitleText(text: String)

    fun showDropdownMenuButton()

    fun hideDropdownMenuButton()

    interface DropdownMenuButtonClickListener {
        fun onDropdownMenuButtonClicked()
    }
}
