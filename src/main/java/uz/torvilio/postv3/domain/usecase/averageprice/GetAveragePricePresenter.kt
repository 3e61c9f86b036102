/*
 * Callback pair through which GetAveragePriceUseCase returns either the average price data or the
 * failure.
 */
package uz.torvilio.postv3.domain.usecase.averageprice

import uz.torvilio.postv3.domain.model.PostAveragePriceData

interface GetAveragePricePresenter {

    fun onGetAveragePriceSuccess(averagePriceData: PostAveragePriceData)

    fun onGetAveragePriceFailed(error: Exception)

}
