/*
 * Passes each favorite flag, true or false, to the fragment's favorite-state handler.
 */
package uz.avtoelon.advert.details.presentation

internal class FavoriteStateHandler(
    private val fragment: AdvertContentFragment,
) : (Boolean) -> Unit {
    override operator fun invoke(isFavorite: Boolean) = fragment.handleAdvertFavoriteState(isFavorite)
}
