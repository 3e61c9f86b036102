/*
 * Models loading an advert's additional info as exactly one of three states: in progress, failed
 * with an exception, or finished with data.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.AdvertAdditionalInfoComponentData

sealed class AdvertAdditionalInfoState {
    /**
     * A single shared object, since loading carries no data.
     */
    object Loading : AdvertAdditionalInfoState()

    data class Error(val exception: Exception) : AdvertAdditionalInfoState()

    data class LoadFinished(
        val advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData
    ) : AdvertAdditionalInfoState()
}
