/*
 * Returns the built-in preset amounts, which are used when the remote list is unavailable.
 */
package uz.avtoelon.balancetopup.domain

import uz.avtoelon.balancetopup.domain.model.BalanceTopUpPriceOptionsData

class BalanceTopUpPriceOptionsLocalRepository {

    fun getPriceOptionsData(): BalanceTopUpPriceOptionsData =
        BalanceTopUpPriceOptionsData(HARDCODED_PRICE_OPTIONS)
}
