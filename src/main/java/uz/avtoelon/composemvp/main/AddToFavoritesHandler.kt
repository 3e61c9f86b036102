/*
 * Adapts a bitmap callback so that each preview starts the fragment's add-to-favorites animation.
 */
package uz.avtoelon.composemvp.main

import android.graphics.Bitmap

internal class AddToFavoritesHandler(private val fragment: MainPageComposeFragment) : (Bitmap) -> Unit {
    override operator fun invoke(preview: Bitmap) = fragment.animateAddToFavorites(preview)
}
