/*
 * Preset top-up amounts that the presenter receives after loading.
 */
package uz.avtoelon.balancetopup.domain.model

data class BalanceTopUpPriceOptionsData(

    val priceOptions: List<Int>
)
