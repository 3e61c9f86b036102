/*
 * Builds the city-or-region parameters for the A/B-test screen by requesting them over the network
 * for the current advert's category in the device language, then mapping the response body. Every
 * outcome, including a missing category or empty body, comes back as a Response instead of a
 * thrown exception.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.favorite.savedsearch.abtest.data.UnknownApiResponseException
import uz.avtoelon.postv3.data.mapper.PostCityOrRegionMapperAbTest
import uz.avtoelon.postv3.data.parameters.PostCityOrRegionNetworkDataSource
import uz.avtoelon.postv3.data.parameters.exception.NoCategoryIdAssignedException
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class PostCityOrRegionScreenParameterRepositoryAbTest(
    private val postCityOrRegionNetworkDataSource: PostCityOrRegionNetworkDataSource,
    private val postCityOrRegionMapperAbTest: PostCityOrRegionMapperAbTest,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val localeHelper: LocaleHelper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        // No request is made without a category: when getOrNull yields null, the call ends with
        // NoCategoryIdAssignedException.
        val categoryId = postCurrentAdvertRepository.getCategoryId().getOrNull()
            ?: return Response.Error(NoCategoryIdAssignedException())

        // The result of executeSafely picks the branch; an Error's exception is re-wrapped
        // unchanged so the caller sees the original cause.
        return when (val response = postCityOrRegionNetworkDataSource
            .getCityOrRegion(localeHelper.locale.language, categoryId)
            .executeSafely()) {
            is Response.Success -> {
                val content = response.result.body()
                // A successful call can still carry no body; that case becomes
                // UnknownApiResponseException, not an empty list.
                if (content != null) {
                    Response.Success(postCityOrRegionMapperAbTest.map(content))
                } else {
                    Response.Error(UnknownApiResponseException())
                }
            }
            is Response.Error -> Response.Error(response.error)
        }
    }
}
