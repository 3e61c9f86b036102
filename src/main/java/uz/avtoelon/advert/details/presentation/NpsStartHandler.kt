/*
 * Hands each NPS data value to the fragment, which starts the NPS flow with it.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.nps.presentation.model.AdvertDetailsNpsData

internal class NpsStartHandler(
    private val fragment: AdvertContentFragment,
) : (AdvertDetailsNpsData) -> Unit {
    override operator fun invoke(data: AdvertDetailsNpsData) = fragment.handleNpsStart(data)
}
