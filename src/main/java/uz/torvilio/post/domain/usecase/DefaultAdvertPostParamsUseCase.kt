/*
 * Delegates each parameter request to the repository, always passing POST_TYPE and false as the
 * extra arguments, so callers supply only a category id. Rent-term parameters are instead fetched
 * one key at a time through single-parameter lookups.
 */
package uz.torvilio.post.domain.usecase

import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.post.domain.ParameterRepository

class DefaultAdvertPostParamsUseCase(
    private val parameterRepository: ParameterRepository,
) : AdvertPostParamsUseCase {

    override fun getParameters(categoryId: Long): List<Parameter> =
        parameterRepository.getParameters(categoryId, POST_TYPE, false)

    override fun getHardcodedParamsPostStep(categoryId: Long) =
        parameterRepository.getHardcodedParamsPostStep(categoryId, POST_TYPE, false)

    override fun getHardcodedParamsPricePostStep(categoryId: Long) =
        parameterRepository.getHardcodedParamsPricePostStep(categoryId, POST_TYPE, false)

    override fun getHardcodedParamsCommonsPostStep(categoryId: Long) =
        parameterRepository.getHardcodedParamsCommonsPostStep(categoryId, POST_TYPE, false)

    // Returns an empty list if any of the rent terms parameters is missing
    override fun getRentTermsDependentParameters(): List<Parameter> {
        return listOf("prepay", "period", "payment").map {
            // The return inside the lambda exits the whole method, so the first null result skips
            // the remaining lookups and discards parameters already fetched.
            parameterRepository.getParameter(it).result ?: return emptyList()
        }
    }
}

private const val POST_TYPE = 2
