/*
 * Builds the single model-picker parameter for the current advert. It takes the category, reads
 * the brand saved under "auto.car.mm", then loads popular models and the full model list for that
 * brand and category from the makes data source, and maps both into one parameter named
 * "auto.cat.mm". A missing category or brand, or a failed full-model lookup, ends the call with
 * Response.Error, while the popular section is optional.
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
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

private val TAG = Logger.makeLogTag("PostModelScreenParameterRepository")

/**
 * Model screen specific parameter repository
 */
class PostModelScreenParameterRepository(
    private val brandLocalDataSource: MakesDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        return when (val categoryId = postCurrentAdvertRepository.getCategoryId()) {
            is Response.Success -> {
                val brand = getSelectedBrand()
                if (brand != null) {
                    // A failed popular-models lookup is swallowed into an empty list, so the
                    // screen still gets the full list, just without a popular section.
                    val popularModels = getPopularModels(categoryId.result, brand.toString()).getOrNull()
                        ?.map(postParameterMapper::mapSectionPopularListItem) ?: emptyList()
                    val models = getModels(categoryId.result, brand.toString())
                    if (models is Response.Error) {
                        models
                    } else {
                        // Popular items and full-list items reach the mapper as separate lists;
                        // every full-list item is mapped with the flag set to true.
                        val brandParameter = postParameterMapper.map(
                            "auto.cat.mm",
                            popularModels,
                            (models as Response.Success<List<DependentHtmlValue>>).result.map {
                                postParameterMapper.mapBrandOrModelListItem(it, true)
                            }
                        )
                        Response.Success(listOf(brandParameter))
                    }
                } else {
                    Response.Error(IllegalArgumentException("Brand key cannot be null"))
                }
            }
            is Response.Error -> {
                // The category error is logged and returned as is, and the brand is never read in
                // this case.
                Logger.e(TAG, categoryId.error.message.orEmpty())
                categoryId
            }
        }
    }

    private fun getSelectedBrand(): Int? {
        // Null at any step (failed lookup, no selection, or a null from asInt) gives null, which
        // the caller turns into "Brand key cannot be null".
        return postCurrentAdvertRepository.getSavedValues("auto.car.mm").getOrNull()?.selectedValue?.asInt()
    }

    private fun getPopularModels(
        categoryId: Long,
        brandKey: String
    ): Response<List<HtmlValueDbModel>, Exception> {
        return brandLocalDataSource.getPopularModels(
            "auto.car.mm",
            brandKey,
            categoryId
        ).toNewResponse()
    }

    private fun getModels(
        categoryId: Long,
        brandKey: String
    ): Response<List<DependentHtmlValue>, Exception> {
        return brandLocalDataSource.getModels(
            "auto.car.mm",
            brandKey,
            categoryId
        ).toNewResponse()
    }
}
