/*
 * Declares two callbacks, one for copying a link and one for opening it, each receiving the link
 * string.
 */
package uz.avtoelon.advert.details.presentation

interface OpenBrowserViewController {

    fun onCopyLinkClicked(link: String)

    fun onOpenBrowserClicked(link: String)
}
