/*
 * Loading animation state; Advert adds a loader id beside the shared animating flag.
 */
package uz.avtoelon.searchresults.presentation

sealed class AdvertListLoadingAnimation(val isAnimating: Boolean) {

    class Advert(
        val loaderId: Int,
        isAnimating: Boolean
    ) : AdvertListLoadingAnimation(isAnimating)
}
