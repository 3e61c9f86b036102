/*
 * Adapts the fragment into a function that forwards each details state to its details-state
 * handler.
 */
package uz.avtoelon.advert.details.presentation

internal class AdvertDetailsStateHandler(
    private val fragment: AdvertContentFragment,
) : (AdvertDetailsState) -> Unit {
    override operator fun invoke(state: AdvertDetailsState) = fragment.handleAdvertDetailsState(state)
}
