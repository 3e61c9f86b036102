/*
 * Forwards each category query to ParameterRepository with the fixed form id and false as the
 * third argument, so callers only pass a category id. Rent-terms parameters are looked up one key
 * at a time instead.
 */
package uz.avtoelon.post.domain.usecase

import kz.albevo.sdk.api.models.Parameter

import uz.avtoelon.post.domain.ParameterRepository

class DefaultAdvertPostParamsUseCase(
    private val parameterRepository: ParameterRepository,
) : AdvertPostParamsUseCase {

    override fun getParameters(categoryId: Long): List<Parameter> {
        return parameterRepository.getParameters(categoryId, ADVERT_FORM_ID, false)
    }

    override fun getHardcodedParamsPostStep(categoryId: Long): List<Parameter> {
        return parameterRepository.getHardcodedParamsPostStep(categoryId, ADVERT_FORM_ID, false)
    }

    override fun getHardcodedParamsPricePostStep(categoryId: Long): List<Parameter> {
        return parameterRepository.getHardcodedParamsPricePostStep(categoryId, ADVERT_FORM_ID, false)
    }

    override fun getHardcodedParamsCommonsPostStep(categoryId: Long): List<Parameter> {
        return parameterRepository.getHardcodedParamsCommonsPostStep(categoryId, ADVERT_FORM_ID, false)
    }

    // Returns an empty list if any of the rent terms parameters is missing
    override fun getRentTermsDependentParameters(): List<Parameter> {
        return listOf(
            "prepay",
            "period",
            "payment"
        ).map {
            // map is inline, so this return leaves the whole function. One missing key ends the
            // lookup, and the caller never gets a partial list. The keys are tried in order:
            // prepay, period, payment.
            parameterRepository.getParameter(it).result ?: return emptyList()
        }
    }

    private companion object {

        /**
         * Form id passed with every repository call in this class.
         */
        const val ADVERT_FORM_ID = 2
    }
}
