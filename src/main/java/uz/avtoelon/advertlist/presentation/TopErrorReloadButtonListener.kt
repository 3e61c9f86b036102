/*
 * Declares one no-argument callback for a reload click.
 */
package uz.avtoelon.advertlist.presentation

interface TopErrorReloadButtonListener {
    fun onTopErrorReloadClicked()
}
