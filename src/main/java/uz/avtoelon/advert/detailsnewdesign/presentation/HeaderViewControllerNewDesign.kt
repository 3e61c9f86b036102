/*
 * Declares one callback for a click on the favorite control.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation

interface HeaderViewControllerNewDesign {
    fun onFavoriteClicked()
}
