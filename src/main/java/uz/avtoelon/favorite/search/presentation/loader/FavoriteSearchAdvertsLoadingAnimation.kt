/*
 * Models the loader animation state: a sealed base holds the animating flag, and its one variant
 * adds a drawable resource.
 */
package uz.avtoelon.favorite.search.presentation.loader

import androidx.annotation.DrawableRes

sealed class FavoriteSearchAdvertsLoadingAnimation(val isAnimating: Boolean) {

    class Advert(@DrawableRes val loaderId: Int, isAnimating: Boolean) :
        FavoriteSearchAdvertsLoadingAnimation(isAnimating)
}
