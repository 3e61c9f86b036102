/*
 * Builds one combined region-and-city value for the advert currently being posted. It reads the
 * saved selections for "region.list" as an integer and for "region" as a string. It resolves each
 * one through RegionCityRepository for the advert's category, and merges both into a single
 * DependentParameter. If either selection is missing or does not resolve, errorUnit is returned
 * and no partial value is given.
 */
package uz.avtoelon.post.data

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.post.domain.RegionCityFromNewPostRepository
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.domain.model.DependentParameter
import uz.avtoelon.post.domain.model.DependentParameterKey
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository

class DefaultRegionCityFromNewPostRepository(
        private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
        private val regionCityRepository: RegionCityRepository
) : RegionCityFromNewPostRepository {
    override fun getRegionCity(): Response<DependentParameter, Unit> {

        val categoryId = getCategoryId()

        val region = getSelectedRegion(categoryId) ?: return Response.errorUnit
        // The city is looked up only after the region has resolved. A failed region skips the city
        // lookup.
        val city = getSelectedCity(categoryId) ?: return Response.errorUnit

        return Response.Success(mergeRegionCityValue(region, city))
    }

    /**
     * Category id 2 is used when no category id is saved.
     */
    private fun getCategoryId() = postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2L

    private fun getSelectedRegion(categoryId: Long): DependentHtmlValue? {
        // The region is read as an integer and then looked up by its decimal string, so a saved 7
        // is looked up as "7".
        val selectedValue = postCurrentAdvertRepository.getSavedValues("region.list")
                .getOrNull()
                ?.selectedValue
                ?.asInt()
        return if (selectedValue != null) {
            // A failed lookup gives a null result, which getRegionCity turns into errorUnit.
            regionCityRepository.getRegionByKey(selectedValue.toString(), categoryId).result
        } else {
            null
        }
    }

    private fun getSelectedCity(categoryId: Long): DependentHtmlValue? {
        val selectedValue = postCurrentAdvertRepository.getSavedValues("region")
                .getOrNull()
                ?.selectedValue
                ?.asString()

        return if (selectedValue != null) {
            regionCityRepository.getCity(selectedValue, categoryId).result
        } else {
            null
        }
    }

    private fun mergeRegionCityValue(
            region: DependentHtmlValue,
            city: DependentHtmlValue
    ): DependentParameter {

        // The display value joins the two titles: region "A" and city "B" give "A, B".
        // selectedKeys always holds the region entry first and the city entry second, each with
        // its own parameter name and id.
        return DependentParameter(
                parameterKey = "region.list",
                value = region.title + ", " + city.title,
                selectedKeys = listOf(
                        DependentParameterKey(
                                parameterName = "region.list",
                                parameterKey = region.key,
                                parameterId = region.parameterId
                        ),
                        DependentParameterKey(
                                parameterName = "region",
                                parameterKey = city.key,
                                parameterId = city.parameterId
                        )
                )
        )

    }

}
