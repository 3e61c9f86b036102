/*
 * Saves the city and its region like the repository-based variant, but finds the region inside the
 * parameter's own "regions" section. Parent items are ignored. When no region lists the city, an
 * exception reaches the caller and nothing is saved.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import uz.avtoelon.extensions.orDefault
import uz.avtoelon.postv3.domain.exception.NoCorrespondingRegionForCityFoundException
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

/**
 * Each item in this section is a region whose sublist holds its cities.
 */
private const val REGIONS_KEY = "regions"

class SaveCityOrRegionParameterUseCaseAbTest(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
) {

    fun execute(filledParameter: PostParameterListItemViewData) {
        if (filledParameter.isParent) return

        val region = getRegion(filledParameter.key, filledParameter)
        val regionRegionParameter = SavedPostParameter(
            "region.list",
            PostParameterValue.IntValue(region.orDefault(0))
        )

        val regionCityParameter = SavedPostParameter(
            "region",
            filledParameter.postParameter.selectedValue,
        )

        postCurrentAdvertRepository.setSavedValues(listOf(regionRegionParameter, regionCityParameter))
    }

    private fun getRegion(cityKey: String, filledParameter: PostParameterListItemViewData): Int {
        // Throws ClassCastException unless the parameter is a PostParameterSectionList.
        val currentParameter = filledParameter.postParameter as PostParameterSectionList
        val regionsSection = currentParameter.sections.firstOrNull { it.name == REGIONS_KEY }
        // Takes the first region whose sublist holds the city key; a city found under region key
        // "12" yields 12.
        val section = regionsSection?.items?.firstOrNull { section -> section.sublist.any { it.key == cityKey } }
        val keyValue = section?.key ?: ""
        // A missing section, no matching region or a non-numeric key all end in
        // NoCorrespondingRegionForCityFoundException.
        return keyValue.toIntOrNull() ?: throw NoCorrespondingRegionForCityFoundException()
    }
}
