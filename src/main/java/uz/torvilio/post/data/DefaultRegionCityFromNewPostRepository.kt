/*
 * Builds one combined region-and-city parameter from the values saved on the advert being posted.
 * It reads the category id, then the selected region under "region.list" and the selected city
 * under "region". Each selection is resolved through the region/city repository for that category.
 * The two resolved values are merged into a single DependentParameter. If either selection is
 * missing, is not of the expected type, or cannot be resolved, the caller gets Response.errorUnit
 * instead.
 */
package uz.torvilio.post.data

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.post.domain.RegionCityFromNewPostRepository
import uz.torvilio.post.domain.RegionCityRepository
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.post.domain.model.DependentParameter
import uz.torvilio.post.domain.model.DependentParameterKey
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.model.parameter.asString
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository

internal class DefaultRegionCityFromNewPostRepository(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val regionCityRepository: RegionCityRepository
) : RegionCityFromNewPostRepository {

    /**
     * The region is resolved before the city, and a null from either step returns errorUnit at
     * once, so a success always holds both.
     */
    override fun getRegionCity(): Response<DependentParameter, Unit> {
        val categoryId = getCategoryId()
        val selectedRegion =
            getSelectedRegion(categoryId) ?: return Response.errorUnit
        val selectedCity = getSelectedCity(categoryId) ?: return Response.errorUnit
        return Response.Success(mergeRegionCityValue(selectedRegion, selectedCity))
    }

    private fun getCategoryId(): Long {
        // Falls back to category 2 when no category is saved.
        return postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2
    }

    private fun getSelectedRegion(categoryId: Long): DependentHtmlValue? {
        val parameterKey = "region.list"
        val selectedRegionParameter = postCurrentAdvertRepository
            .getSavedValues(parameterKey)
            .getOrNull()
            ?.getSelectedValue()
            ?: return null
        // The region value must read as an Int and is looked up by its string form, so a saved 5
        // becomes key "5". A value that is not an Int ends the lookup with null.
        val parameterValueId = selectedRegionParameter.asInt() ?: return null
        return regionCityRepository
            .getRegionByKey(parameterValueId.toString(), categoryId)
            .result
    }

    private fun getSelectedCity(categoryId: Long): DependentHtmlValue? {
        val parameterKey = "region"
        val selectedCityParameter = postCurrentAdvertRepository
            .getSavedValues(parameterKey)
            .getOrNull()
            ?.getSelectedValue()
            ?: return null
        // Unlike the region, the city value is passed on as a string without an integer check.
        val parameterValueId = selectedCityParameter.asString() ?: return null
        return regionCityRepository
            .getCity(parameterValueId, categoryId)
            .result
    }

    private fun mergeRegionCityValue(
        region: DependentHtmlValue,
        city: DependentHtmlValue
    ): DependentParameter {
        // The title joins both titles with a comma, so region "A" and city "B" give "A, B". The
        // dependency keys list the region first, then the city.
        return DependentParameter(
            firstLevelParameterKey = "region.list",
            title = "${region.title}, ${city.title}",
            dependencyParameters = listOf(
                DependentParameterKey(
                    parameterKey = "region.list",
                    parameterValueKey = region.key,
                    parameterValueId = region.parameterId
                ),
                DependentParameterKey(
                    parameterKey = "region",
                    parameterValueKey = city.key,
                    parameterValueId = city.parameterId
                )
            )
        )
    }
}
