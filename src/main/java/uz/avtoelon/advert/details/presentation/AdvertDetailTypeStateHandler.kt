/*
 * Wraps the fragment as a function of AdvertDetailsType and hands each received type straight to
 * its type-state handler.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.AdvertDetailsType

internal class AdvertDetailTypeStateHandler(
    private val fragment: AdvertContentFragment,
) : (AdvertDetailsType) -> Unit {
    override operator fun invoke(type: AdvertDetailsType) = fragment.handleAdvertDetailTypeState(type)
}
