/*
 * Receives price validation outcomes. The validation use case calls exactly one of these per
 * check.
 */
package uz.avtoelon.balancetopup.domain.presenter

import uz.avtoelon.balancetopup.domain.model.PriceValidationErrorType

interface BalanceTopUpPriceValidationPresenter {

    fun onPriceValidationSuccess(price: Int)
    fun onPriceValidationFail(price: Int?, validationErrorType: PriceValidationErrorType)
}
