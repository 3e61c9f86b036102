/*
 * Models the three states of loading advert details: still loading, failed with an exception, or
 * finished with the component data to show.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation

import uz.avtoelon.advert.detailsnewdesign.presentation.model.AdvertDetailsComponentsDataNewDesign

sealed class AdvertDetailsStateNewDesign {
    object Loading : AdvertDetailsStateNewDesign()

    data class Error(
        val exception: Exception
    ) : AdvertDetailsStateNewDesign()

    data class LoadFinished(
        val advertDetailsComponentsData: AdvertDetailsComponentsDataNewDesign
    ) : AdvertDetailsStateNewDesign()
}
