/*
 * Builds the modification-choice parameter for the car posting flow. It reads the brand and model
 * keys saved under "auto.car.mm" and "auto.cat.mm" and asks ModificationDataSource for that pair's
 * modifications. Those are mapped into one "auto.car.complectation" parameter, and both keys must
 * already be saved.
 */
package uz.torvilio.postv3.data.parameters.screen

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.post.data.source.ModificationDataSource
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.postv3.data.mapper.PostParameterMapper
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.hardcoded.PostScreen

/**
 * Репозиторий параметров поста для экрана "Выбор модификации" автомобиля.
 */
internal class PostPositionScreenParameterRepository(
        private val positionDataSource: ModificationDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        // Brand is checked before model, so when both are missing the error names the brand.
        val brandKey = getSelectedValue("auto.car.mm") ?: run {
            return Response.Error(IllegalArgumentException("Brand key cannot be null"))
        }

        val modelKey = getSelectedValue("auto.cat.mm") ?: run {
            return Response.Error(IllegalArgumentException("Model key cannot be null"))
        }

        // This step has no error branch, so any list the data source returns, empty included, goes
        // to the mapper.
        val positions = getPositions(brandKey.toString(), modelKey.toString())
        val positionParameter = postParameterMapper.map("auto.car.complectation", positions)
        return Response.Success(listOf(positionParameter))
    }

    /**
     * The result goes through asInt here and toString in the caller, so a selected 12 is passed on
     * as "12".
     */
    private fun getSelectedValue(parameterName: String): Int? {
        return postCurrentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue?.asInt()
    }

    private fun getPositions(brandKey: String, modelKey: String): List<DependentHtmlValue> {
        return positionDataSource.getModifications(brandKey, modelKey)
    }
}
