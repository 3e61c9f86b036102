/*
 * Builds the single brand-selection parameter for the posting flow from the current advert's
 * category id. Popular makes and the full list of makes are both read from the makes data source
 * for that id. They are mapped to list items and combined into one parameter under the same fixed
 * key used for the lookups. The popular list is optional, but the category id and the full list
 * are required, and either failure ends the call with that error.
 */
package uz.torvilio.postv3.data.parameters.screen

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.data.source.MakesDataSource
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.postv3.data.mapper.PostParameterMapper
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.hardcoded.PostScreen

internal class PostBrandScreenParameterRepository(
    private val brandLocalDataSource: MakesDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        return when (val categoryId: Response<Long, Exception> = postCurrentAdvertRepository.getCategoryId()) {
            is Response.Success -> {
                val id: Long = categoryId.result
                // A failed popular-makes read is not an error here: getOrNull drops it and the
                // popular section is simply empty. Each item's own key is passed along to the
                // mapper.
                val popularMakesList: List<PostParameterListItem> = getPopularBrands(id).getOrNull()
                    ?.map { postParameterMapper.mapSectionPopularListItem(it, it.key) }
                    ?: emptyList()

                val makesResponse: Response<List<DependentHtmlValue>, Exception> = getBrands(id)
                val makesSublistItem: List<PostParameterListItem> = when (makesResponse) {
                    is Response.Success -> {
                        makesResponse.result
                            .map { postParameterMapper.mapBrandOrModelListItem(it, true) }
                    }
                    is Response.Error -> {
                        // This return exits getScreenParameters itself, not just this when branch,
                        // so a makes failure returns its error at once and, unlike the category
                        // failure below, is not logged.
                        return makesResponse
                    }
                }

                val parameter = postParameterMapper.map(
                    key = "auto.car.mm",
                    popularItems = popularMakesList,
                    items = makesSublistItem
                )

                Response.Success(listOf(parameter))
            }
            is Response.Error -> {
                val exception: Exception = categoryId.error
                Logger.e(TAG, exception.message ?: "")
                categoryId
            }
        }
    }

    /**
     * The category id is passed as the ad type id, and the same id and field name are used for
     * both lookups.
     */
    private fun getPopularBrands(categoryId: Long): Response<List<HtmlValueDbModel>, Exception> {
        return brandLocalDataSource.getPopularMakes(
            fieldName = "auto.car.mm",
            adTypeId = categoryId
        ).toNewResponse()
    }

    private fun getBrands(categoryId: Long): Response<List<DependentHtmlValue>, Exception> {
        return brandLocalDataSource.getMakes(
            fieldName = "auto.car.mm",
            adTypeId = categoryId
        ).toNewResponse()
    }
}

private val TAG: String = Logger.makeLogTag(PostBrandScreenParameterRepository::class.java.simpleName)
