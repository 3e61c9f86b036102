/*
 * Checks an entered top-up price against the minimum and reports the outcome to the presenter. A
 * failure is split into two reasons depending on whether the price was missing or too small.
 */
package uz.avtoelon.balancetopup.domain.usecase

import uz.avtoelon.balancetopup.domain.model.PriceValidationErrorType
import uz.avtoelon.balancetopup.domain.presenter.BalanceTopUpPriceValidationPresenter

class BalanceTopUpPriceValidationUseCase {

    fun execute(price: Int?, presenter: BalanceTopUpPriceValidationPresenter) {
        // For example, null gives EMPTY_PRICE, 499 gives LESS_THAN_MINIMUM_PRICE, and 500 passes
        // because the bound is inclusive.
        if (price == null || !isPriceValid(price)) {
            val validationErrorType = getValidationErrorType(price)
            presenter.onPriceValidationFail(price, validationErrorType)
            return
        } else {
            presenter.onPriceValidationSuccess(price)
        }
    }

    private fun isPriceValid(filledPrice: Int?): Boolean {
        return filledPrice != null && filledPrice >= MINIMUM_ACCEPTABLE_PRICE
    }

    private fun getValidationErrorType(filledPrice: Int?): PriceValidationErrorType {
        return if (filledPrice == null) {
            PriceValidationErrorType.EMPTY_PRICE
        } else {
            PriceValidationErrorType.LESS_THAN_MINIMUM_PRICE
        }
    }
}
