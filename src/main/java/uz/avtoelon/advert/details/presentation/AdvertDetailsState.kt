/*
 * Models the details load as loading, as finished with component data and an auto car flag, or as
 * failed with an exception.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.AdvertDetailsComponentsData

sealed class AdvertDetailsState {

    object Loading : AdvertDetailsState()

    data class LoadFinished(
        val advertDetailsComponentsData: AdvertDetailsComponentsData,
        val isAutoCarAdvert: Boolean
    ) : AdvertDetailsState()

    data class Error(val exception: Exception) : AdvertDetailsState()
}
