/*
 * Builds the single position parameter, named "auto.car.complectation", from the brand and model
 * already saved for the current advert. The brand is read from "auto.car.mm" and the model from
 * "auto.cat.mm", both as Int, and their string forms key the modification lookup. Brand is checked
 * first, so with neither selected the error names the brand.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kotlin.collections.listOf
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.post.data.source.ModificationDataSource
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.postv3.data.mapper.PostParameterMapper
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

/**
 * Position screen specific parameter repository
 */
class PostPositionScreenParameterRepository(
    private val positionDataSource: ModificationDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        val brand = getSelectedValue("auto.car.mm")
        if (brand != null) {
            val model = getSelectedValue("auto.cat.mm")
            return if (model != null) {
                // getPositions returns a plain list with no Response wrapper, so this path reports
                // no lookup failure, and an empty list still yields a parameter.
                val positionParameter = postParameterMapper.map(
                    "auto.car.complectation",
                    getPositions(brand.toString(), model.toString())
                )
                Response.Success(listOf(positionParameter))
            } else {
                Response.Error(IllegalArgumentException("Model key cannot be null"))
            }
        } else {
            return Response.Error(IllegalArgumentException("Brand key cannot be null"))
        }
    }

    private fun getSelectedValue(parameterName: String): Int? {
        // Null comes back when the saved-value lookup fails or nothing is selected.
        return postCurrentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue?.asInt()
    }

    private fun getPositions(
        brandKey: String,
        modelKey: String
    ): List<DependentHtmlValue> {
        return positionDataSource.getModifications(brandKey, modelKey)
    }
}
