/*
 * Builds the single brand-selection parameter for a post screen from locally stored makes. The
 * current advert's category id is resolved first, and the mapper turns it into a parameter key.
 * The id and key together select both the popular makes and the full make list from
 * MakesDataSource, whose results are converted with toNewResponse. Popular makes are optional, so
 * any failure there only leaves the popular section empty. The full list is required: its error is
 * returned unchanged, and a category id error is logged and returned.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.data.source.MakesDataSource
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.postv3.data.mapper.PostParameterMapper
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

private val TAG = Logger.makeLogTag("PostBrandScreenParameterRepository")

internal class PostBrandScreenParameterRepository(
    private val brandLocalDataSource: MakesDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper,
) : PostScreenParameterRepository {

    override fun getScreenParameters(
        screen: PostScreen,
    ): Response<List<PostParameter>, Exception> {
        return when (val response = postCurrentAdvertRepository.getCategoryId()) {
            is Response.Success -> {
                // One key serves both queries and becomes the parameter's name, so the popular and
                // regular items belong to the same parameter.
                val key = postParameterMapper.mapParameterKey(categoryId = response.result)
                // getOrNull turns an error into null and the elvis operator falls back to an empty
                // list, so popular makes can never fail the call. Each popular item uses its own
                // key as its icon key.
                val popularBrandListItems = getPopularBrands(
                    categoryId = response.result,
                    parameterKey = key,
                ).getOrNull()?.map { popularBrand ->
                    postParameterMapper.mapSectionPopularListItem(
                        popularBrand,
                        iconKey = popularBrand.key
                    )
                } ?: emptyList()

                when (val brandListResponse =
                    getBrands(categoryId = response.result, parameterKey = key)) {
                    is Response.Success -> {
                        // Every make in the full list is mapped as searchable.
                        val brandListItems = brandListResponse.result.map { brand ->
                            postParameterMapper.mapBrandOrModelListItem(
                                dependentHtmlValue = brand,
                                isSearchable = true,
                            )
                        }
                        // The result is a single parameter holding a popular section and a regular
                        // section, which is why the success value is a one-element list.
                        val parameter = postParameterMapper.map(
                            name = key,
                            popular = popularBrandListItems,
                            regular = brandListItems,
                        )

                        Response.Success(listOf(parameter))
                    }

                    is Response.Error -> {
                        // Unlike the category error, this error is passed on without being logged.
                        brandListResponse
                    }
                }
            }

            is Response.Error -> {
                Logger.e(TAG, response.error.message ?: "")
                response
            }
        }
    }

    private fun getPopularBrands(
        categoryId: Long,
        parameterKey: String,
    ): Response<List<HtmlValueDbModel>, Exception> {
        return brandLocalDataSource.getPopularMakes(
            parameterKey = parameterKey,
            categoryId = categoryId
        ).toNewResponse()
    }

    private fun getBrands(
        categoryId: Long,
        parameterKey: String,
    ): Response<List<DependentHtmlValue>, Exception> {
        return brandLocalDataSource.getMakes(
            parameterKey = parameterKey,
            categoryId = categoryId
        ).toNewResponse()
    }
}
