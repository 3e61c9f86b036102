/*
 * Builds the query for similar adverts from the values already saved for the advert being posted,
 * reading each parameter through the repository and joining them with the caller's currency.
 * Returns null unless brand, model and year are all present.
 */
package uz.avtoelon.postv3.domain.usecase.similaradverts

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.model.PostSimilarAdvertsData
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository

class SimilarAdvertsInteractor(
    private val currentAdvertRepository: PostCurrentAdvertRepository,
) {

    fun getSimilarAdvertsData(currency: String): PostSimilarAdvertsData? {
        // Brand, model and year are required, while complectation is optional. For brand 12, model
        // 345 and no complectation, positionId is null.
        val brandId = getLocalSelectedValue("auto.car.mm")?.asInt() ?: return null
        val modelId = getLocalSelectedValue("auto.cat.mm")?.asInt() ?: return null
        val complectation = getLocalSelectedValue("auto.car.complectation")?.asInt()
        val year = getLocalSelectedValue("year")?.asString() ?: return null

        return PostSimilarAdvertsData(
            markId = brandId.toString(),
            modelId = modelId.toString(),
            positionId = complectation?.toString(),
            year = year,
            currency = currency,
        )
    }

    private fun getLocalSelectedValue(parameterName: String): PostParameterValue? {
        return currentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue
    }

}
