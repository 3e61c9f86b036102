/*
 * Receives the preset amounts, once per run of the options use case.
 */
package uz.avtoelon.balancetopup.domain.presenter

import uz.avtoelon.balancetopup.domain.model.BalanceTopUpPriceOptionsData

interface BalanceTopUpPriceOptionsPresenter {

    fun onPriceOptionsDataLoaded(priceOptionsData: BalanceTopUpPriceOptionsData)
}
