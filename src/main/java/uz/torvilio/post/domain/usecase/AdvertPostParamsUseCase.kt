/*
 * Contract for fetching a category's post parameters, the fixed parameter sets for the post, price
 * and commons steps, and the rent-term parameters.
 */
package uz.torvilio.post.domain.usecase

import kz.albevo.sdk.api.models.Parameter

interface AdvertPostParamsUseCase {
    fun getParameters(categoryId: Long): List<Parameter>
    fun getHardcodedParamsPostStep(categoryId: Long): List<Parameter>
    fun getHardcodedParamsPricePostStep(categoryId: Long): List<Parameter>
    fun getHardcodedParamsCommonsPostStep(categoryId: Long): List<Parameter>
    fun getRentTermsDependentParameters(): List<Parameter>
}
