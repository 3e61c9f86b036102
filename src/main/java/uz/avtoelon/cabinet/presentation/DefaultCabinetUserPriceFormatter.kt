/*
 * Implements CabinetUserPriceFormatter by passing the balance straight to
 * AppUtils.getFormattedPrice.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.domain.CabinetUserPriceFormatter
import uz.avtoelon.util.AppUtils

class DefaultCabinetUserPriceFormatter : CabinetUserPriceFormatter {

    override fun getFormattedPrice(price: Long): String {
        return AppUtils.getFormattedPrice(price)
    }
}
