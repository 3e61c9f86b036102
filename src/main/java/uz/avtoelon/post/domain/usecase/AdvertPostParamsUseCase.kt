/*
 * Supplies the parameter definitions that build the advert post form, either for a whole category
 * or split by form step, plus a category-independent rent-terms set.
 */
package uz.avtoelon.post.domain.usecase

import kz.albevo.sdk.api.models.Parameter

interface AdvertPostParamsUseCase {

    fun getParameters(categoryId: Long): List<Parameter>

    fun getHardcodedParamsPostStep(categoryId: Long): List<Parameter>

    fun getHardcodedParamsPricePostStep(categoryId: Long): List<Parameter>

    fun getHardcodedParamsCommonsPostStep(categoryId: Long): List<Parameter>

    fun getRentTermsDependentParameters(): List<Parameter>
}
