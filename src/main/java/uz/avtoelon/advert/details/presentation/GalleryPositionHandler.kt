/*
 * Forwards each gallery position index unchanged to the fragment's position-change handler.
 */
package uz.avtoelon.advert.details.presentation

internal class GalleryPositionHandler(
    private val fragment: AdvertContentFragment,
) : (Int) -> Unit {
    override operator fun invoke(position: Int) = fragment.handleGalleryPositionChange(position)
}
