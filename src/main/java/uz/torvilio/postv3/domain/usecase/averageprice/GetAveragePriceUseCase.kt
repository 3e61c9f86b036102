/*
 * Builds an average-price request from values already saved for the current advert and reports the
 * outcome to a presenter. It reads "auto.car.mm", "auto.cat.mm" and "year", which are required,
 * plus "auto.car.complectation", which is optional. If any required one is absent, execute returns
 * early without calling either presenter method, so the caller gets no callback at all. Otherwise
 * exactly one of onGetAveragePriceSuccess or onGetAveragePriceFailed is called with the
 * repository's result.
 */
package uz.torvilio.postv3.domain.usecase.averageprice

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.model.parameter.asString
import uz.torvilio.postv3.domain.repository.PostAveragePriceRepository
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository

class GetAveragePriceUseCase(
    private val averagePriceRepository: PostAveragePriceRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository
) {

    fun execute(presenter: GetAveragePricePresenter) {
        val carMmSelectedValue = getLocalSelectedValue("auto.car.mm")
        val carMmId = carMmSelectedValue?.asInt() ?: return

        val catMmSelectedValue = getLocalSelectedValue("auto.cat.mm")
        val catMmId = catMmSelectedValue?.asInt() ?: return

        val complectationSelectedValue = getLocalSelectedValue("auto.car.complectation")
        // No early return here: a missing complectation is passed to the repository as null.
        val complectationId = complectationSelectedValue?.asInt()

        val yearSelectedValue = getLocalSelectedValue("year")
        val year = yearSelectedValue?.asString() ?: return

        when (val averagePriceResponse = averagePriceRepository.getAveragePrice(carMmId, catMmId, complectationId, year)) {
            is Response.Success -> {
                averagePriceResponse.result.let(presenter::onGetAveragePriceSuccess)
            }
            is Response.Error -> {
                averagePriceResponse.error.let(presenter::onGetAveragePriceFailed)
            }
        }
    }

    /**
     * Yields null both when nothing is saved under the name and when getOrNull finds no value.
     */
    private fun getLocalSelectedValue(parameterName: String): PostParameterValue? {
        return currentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue
    }

}
