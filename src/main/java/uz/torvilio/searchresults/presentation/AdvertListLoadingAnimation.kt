/*
 * Describes loading-animation states for sections or for an advert picked by loaderId, each with
 * an isAnimating flag.
 */
package uz.torvilio.searchresults.presentation

sealed class AdvertListLoadingAnimation(val isAnimating: Boolean){
    class Sections(isAnimating: Boolean): AdvertListLoadingAnimation(isAnimating)

    class Advert(
        val loaderId: Int,
        isAnimating: Boolean
    ): AdvertListLoadingAnimation(isAnimating)
}
