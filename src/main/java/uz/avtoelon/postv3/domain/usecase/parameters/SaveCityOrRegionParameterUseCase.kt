/*
 * Saves the chosen city and its region as the advert values "region" and "region.list". The region
 * is fetched from the region-city repository by city key, scoped by the advert's category id.
 * Parent items and failed lookups save nothing.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class SaveCityOrRegionParameterUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val regionCityRepository: RegionCityRepository,
) {

    fun execute(filledParameter: PostParameterListItemViewData) {
        if (filledParameter.isParent) return

        val regionResponse = getRegion(filledParameter.key)
        if (regionResponse is Response.Error) return

        // Reached only when the response is not an Error.
        val region = (regionResponse as Response.Success).result

        val regionRegionParameter = SavedPostParameter(
            "region.list",
            PostParameterValue.IntValue(region.key.toInt())
        )

        val regionCityParameter = SavedPostParameter(
            "region",
            filledParameter.postParameter.selectedValue,
        )

        // Both values go to the repository in a single call.
        postCurrentAdvertRepository.setSavedValues(listOf(regionRegionParameter, regionCityParameter))
    }

    private fun getRegion(cityKey: String): Response<DependentHtmlValue, Exception> {
        val categoryId = getSelectedCategoryId()
        return regionCityRepository.getRegionByCity(cityKey, categoryId)
            .toNewResponse()
    }

    private fun getSelectedCategoryId(): Long {
        // Falls back to category id 2 when none can be read.
        return postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2
    }
}
