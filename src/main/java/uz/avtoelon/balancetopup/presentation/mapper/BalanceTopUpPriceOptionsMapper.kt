/*
 * Turns integer top-up amounts into chip view data, pairing each amount with a display label made
 * from the formatted amount and a localized currency sign. The list overload sends every element
 * through the same single-amount path, so both overloads produce identical labels.
 */
package uz.avtoelon.balancetopup.presentation.mapper

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.balancetopup.presentation.model.PriceOptionChipViewData
import uz.avtoelon.util.AppUtils

class BalanceTopUpPriceOptionsMapper(
    private val resourceManager: ResourceManager
) {

    fun map(priceOptions: List<Int>): List<PriceOptionChipViewData> = getPriceOptions(priceOptions)

    fun map(priceOption: Int): PriceOptionChipViewData = getPriceOption(priceOption)

    private fun getPriceOptions(priceOptions: List<Int>): List<PriceOptionChipViewData> = priceOptions.map { getPriceOption(it) }

    private fun getPriceOption(priceOption: Int): PriceOptionChipViewData =
        PriceOptionChipViewData(priceOption, getPriceOptionLabel(priceOption))

    /**
     * The Int is widened to Long before formatting. The label is the AppUtils-formatted amount,
     * then one space, then the som_sign string resource.
     */
    private fun getPriceOptionLabel(price: Int): String =
        AppUtils.getFormattedPrice(price.toLong()) + " " + resourceManager.getString(R.string.som_sign)
}
