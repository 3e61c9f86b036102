/*
 * Builds the parameter list for one posting screen from the current advert's category name: the
 * screen and that name select the stored parameters, and each one is mapped to a PostParameter. If
 * the category name cannot be read, the error is logged and the same error response is returned,
 * so no database read happens.
 */
package uz.torvilio.postv3.data.parameters.screen

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.data.mapper.PostParameterMapper
import uz.torvilio.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.hardcoded.PostScreen

internal class DefaultPostScreenParameterRepository(
    private val postParameterLocalDbDataSource: PostParameterLocalDbDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper
) : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        return when (val categoryName: Response<String, Exception> = postCurrentAdvertRepository.getCategoryName()) {
            is Response.Success -> {
                // Both the screen and the category name are keys of this lookup, so the advert
                // must already have a category before any screen is loaded.
                val parameters: List<Parameter> = postParameterLocalDbDataSource.getParameters(screen, categoryName.result)
                val postParameters: List<PostParameter> = parameters.map { postParameterMapper.map(it) }
                Response.Success(postParameters)
            }
            is Response.Error -> {
                val exception: Exception = categoryName.error
                Logger.e(TAG, exception.message ?: "")
                categoryName
            }
        }
    }
}

/**
 * This file-private log tag is used only for the category error above.
 */
private val TAG: String = Logger.makeLogTag(DefaultPostScreenParameterRepository::class.java.simpleName)
