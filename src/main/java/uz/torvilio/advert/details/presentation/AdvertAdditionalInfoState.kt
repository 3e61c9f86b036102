/*
 * Three UI states for the additional-info block: loading, loaded with its component data, or
 * failed with the exception.
 */
package uz.torvilio.advert.details.presentation

import uz.torvilio.advert.details.presentation.model.AdvertAdditionalInfoComponentData

sealed class AdvertAdditionalInfoState {

    object Loading : AdvertAdditionalInfoState()

    data class LoadFinished(
        val advertAdditionalInfoComponentData: AdvertAdditionalInfoComponentData
    ) : AdvertAdditionalInfoState()

    data class Error(val exception: Exception) : AdvertAdditionalInfoState()
}
