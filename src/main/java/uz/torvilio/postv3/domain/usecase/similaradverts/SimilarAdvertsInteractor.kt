/*
 * Builds the query for similar adverts from the values saved for the advert being edited. Each
 * parameter is looked up in the repository by its name. If mark, model or year is missing, the
 * whole result is null, while a missing complectation is allowed. The ids are turned back into
 * strings and packed with the given currency.
 */
package uz.torvilio.postv3.domain.usecase.similaradverts

import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.postv3.domain.model.PostSimilarAdvertsData
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.model.parameter.asString
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository

private const val PARAMETER_NAME_MARK = "auto.car.mm"
private const val PARAMETER_NAME_MODEL = "auto.cat.mm"
private const val PARAMETER_NAME_COMPLECTATION = "auto.car.complectation"
private const val PARAMETER_NAME_YEAR = "year"

class SimilarAdvertsInteractor(
    private val currentAdvertRepository: PostCurrentAdvertRepository
) {

    fun getSimilarAdvertsData(currency: String): PostSimilarAdvertsData? {
        // If the lookup or asInt yields null, the method returns null at once, so no partial data
        // object is built.
        val markId = getLocalSelectedValue(PARAMETER_NAME_MARK)?.asInt() ?: return null
        val modelId = getLocalSelectedValue(PARAMETER_NAME_MODEL)?.asInt() ?: return null
        // There is no early return here, so a missing complectation only leaves that field null.
        val complectationId = getLocalSelectedValue(PARAMETER_NAME_COMPLECTATION)?.asInt()
        // Year is read with asString rather than asInt, so it is passed on as saved.
        val year = getLocalSelectedValue(PARAMETER_NAME_YEAR)?.asString() ?: return null

        return PostSimilarAdvertsData(
            markId.toString(),
            modelId.toString(),
            complectationId?.toString(),
            year,
            currency
        )
    }

    /**
     * A null from getOrNull or from selectedValue both mean "no value" to the caller.
     */
    private fun getLocalSelectedValue(parameterName: String): PostParameterValue? {
        return currentAdvertRepository
            .getSavedValues(parameterName)
            .getOrNull()
            ?.selectedValue
    }
}
