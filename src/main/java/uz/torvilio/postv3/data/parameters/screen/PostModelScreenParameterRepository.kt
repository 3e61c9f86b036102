/*
 * Builds the model-choice parameter for the car posting flow. It starts from the advert's category
 * and the brand saved under "auto.car.mm", then takes the popular and full model lists
 * MakesDataSource returns for that pair. PostParameterMapper merges both lists into one
 * "auto.cat.mm" parameter. A brand choice must already be saved, or the call fails.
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
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.hardcoded.PostScreen

private val TAG: String = Logger.makeLogTag(PostModelScreenParameterRepository::class.java.simpleName)

/**
 * Репозиторий параметров поста для экрана "Выбор модели" автомобиля.
 */
internal class PostModelScreenParameterRepository(
    private val brandLocalDataSource: MakesDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        val categoryId = when (val result = postCurrentAdvertRepository.categoryId) {
            is Response.Success -> result.result
            is Response.Error -> {
                Logger.e(TAG, result.error.message ?: "")
                // A category error is logged and passed straight back, so no brand or model lookup
                // happens without a category.
                return result
            }
        }

        // Also fails when the saved value is missing or asInt yields null.
        val brandKey = getSelectedBrand() ?: run {
            return Response.Error(IllegalArgumentException("Brand key cannot be null"))
        }

        // A failed popular-models load is swallowed: getOrNull gives null and orEmpty turns it
        // into an empty list, so the screen can still show all models.
        val popularModels = getPopularModels(categoryId, brandKey.toString()).getOrNull()
            ?.map { postParameterMapper.mapSectionPopularListItem(it) }
            .orEmpty()

        val models = getModels(categoryId, brandKey.toString())
        // Unlike popular models, a failed full list aborts the whole call.
        if (models is Response.Error) return models
        val allModels = (models as Response.Success).result
            .map { postParameterMapper.mapBrandOrModelListItem(it, true) }

        // Both lists go into a single parameter, so a success result holds exactly one element.
        val brandParameter = postParameterMapper.map("auto.cat.mm", popularModels, allModels)
        return Response.Success(listOf(brandParameter))
    }

    private fun getSelectedBrand(): Int? {
        return postCurrentAdvertRepository.getSavedValues("auto.car.mm").getOrNull()?.selectedValue?.asInt()
    }

    private fun getPopularModels(categoryId: Long, brandKey: String): Response<List<HtmlValueDbModel>, Exception> {
        return brandLocalDataSource.getPopularModels("auto.car.mm", brandKey, categoryId)
            .toNewResponse()
    }

    private fun getModels(categoryId: Long, brandKey: String): Response<List<DependentHtmlValue>, Exception> {
        return brandLocalDataSource.getModels("auto.car.mm", brandKey, categoryId)
            .toNewResponse()
    }
}
