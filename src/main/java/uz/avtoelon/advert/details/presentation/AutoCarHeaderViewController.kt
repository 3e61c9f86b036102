/*
 * Callback for the favorite action in the car header.
 */
package uz.avtoelon.advert.details.presentation

interface AutoCarHeaderViewController {

    fun onFavoriteClicked()
}
