/*
 * Publishes an Nps request built from the model's section and category labels by assigning it to
 * the model's start value.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.nps.presentation.model.AdvertDetailsNpsData

internal class AdvertContentNpsStarter(
    private val model: AdvertContentViewModel
) {

    suspend fun start() {
        model._npsStartLiveData.value = AdvertDetailsNpsData.Nps(model.getSectionLabel(), model.getCategoryLabel())
    }
}
