/*
 * Models loading advert details as one of three states: loading, failed with an exception, or
 * finished with the component data to display.
 */
package uz.torvilio.advert.details.presentation

import uz.torvilio.advert.details.presentation.model.AdvertDetailsComponentsData

/**
 * Because the class is sealed, a `when` over these three states can be exhaustive without an else
 * branch.
 */
sealed class AdvertDetailsState {

    object Loading : AdvertDetailsState()

    data class Error(val exception: Exception) : AdvertDetailsState()

    data class LoadFinished(val advertDetailsComponentsData: AdvertDetailsComponentsData) : AdvertDetailsState()
}
