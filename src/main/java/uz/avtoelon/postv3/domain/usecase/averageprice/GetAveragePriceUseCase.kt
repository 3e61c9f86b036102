/*
 * Reads the advert's saved selections for brand, model, optional complectation and year, asks the
 * average-price repository for a price, and passes the result to a presenter. A success hands the
 * price data to the success callback, and an error hands its exception to the failure callback.
 */
package uz.avtoelon.postv3.domain.usecase.averageprice

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.domain.repository.PostAveragePriceRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository

class GetAveragePriceUseCase(
    private val averagePriceRepository: PostAveragePriceRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
) {

    fun execute(presenter: GetAveragePricePresenter) {
        // A missing brand, model or year ends the call quietly, so the presenter gets neither
        // callback.
        val marketId = getLocalSelectedValue("auto.car.mm")?.asInt() ?: return
        val modelId = getLocalSelectedValue("auto.cat.mm")?.asInt() ?: return
        // Complectation is optional, so a null id is passed on to the repository.
        val positionId = getLocalSelectedValue("auto.car.complectation")?.asInt()
        val year = getLocalSelectedValue("year")?.asString() ?: return

        val response = averagePriceRepository.getAveragePrice(
            markId = marketId,
            modelId = modelId,
            positionId = positionId,
            year = year,
        )
        if (response is Response.Success) {
            presenter.onGetAveragePriceSuccess(response.result)
        } else if (response is Response.Error) {
            presenter.onGetAveragePriceFailed(response.error)
        }
    }

    /**
     * Gives null when the saved-values lookup fails or holds no selection.
     */
    private fun getLocalSelectedValue(parameterName: String): PostParameterValue? =
        currentAdvertRepository.getSavedValues(parameterName).getOrNull()?.selectedValue
}
