/*
 * Stores a city choice together with its region as two saved values of the current advert. Parent
 * items (regions) are skipped outright. For a city, the region is looked up by the city key and
 * the advert's category. On success the region's key goes under "region.list" and the city's
 * selected value under "region", both in one setSavedValues call. On a lookup error nothing is
 * saved and the caller is not told.
 */
package uz.torvilio.postv3.domain.usecase.parameters

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.post.domain.RegionCityRepository
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class SaveCityOrRegionParameterUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val regionCityRepository: RegionCityRepository
) {

    fun execute(filledParameter: PostParameterListItemViewData) {
        if (filledParameter.isParent) { // Ignore region select
            return
        }

        val response = getRegion(filledParameter.key)
        when (response) {
            is Response.Success -> {
                // The region's key string is converted to an Int value before saving.
                val regionParameter = SavedPostParameter(
                    "region.list",
                    PostParameterValue.IntValue(response.result.key.toInt())
                )
                val cityParameter = SavedPostParameter(
                    "region",
                    filledParameter.postParameter.selectedValue
                )
                postCurrentAdvertRepository.setSavedValues(listOf(regionParameter, cityParameter))
            }
            is Response.Error -> {
                /*no-op*/
            }
        }
    }

    private fun getRegion(cityKey: String): Response<DependentHtmlValue, Exception> {
        val regionCallResponse = regionCityRepository.getRegionByCity(cityKey, getSelectedCategoryId())
        // Converts the repository's response into the Response type matched in execute.
        return regionCallResponse.toNewResponse()
    }

    private fun getSelectedCategoryId(): Long {
        // When no category id is stored, 2L is used for the lookup instead.
        return postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2L
    }

}
