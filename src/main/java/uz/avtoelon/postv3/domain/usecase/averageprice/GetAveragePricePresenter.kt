/*
 * Declares the callbacks that receive the result of an average-price lookup.
 */
package uz.avtoelon.postv3.domain.usecase.averageprice

import uz.avtoelon.postv3.domain.model.PostAveragePriceData

interface GetAveragePricePresenter {
    fun onGetAveragePriceSuccess(averagePriceData: PostAveragePriceData)

    fun onGetAveragePriceFailed(error: Exception)
}
