/*
 * Makes the fragment usable as a plain function that passes each additional-info state to its
 * handler.
 */
package uz.avtoelon.advert.details.presentation

internal class AdvertAdditionalInfoStateHandler(
    private val fragment: AdvertContentFragment,
) : (AdvertAdditionalInfoState) -> Unit {
    override operator fun invoke(state: AdvertAdditionalInfoState) =
        fragment.handleAdvertAdditionalInfoState(state)
}
