/*
 * Price option chips are either loading or a ready list of chip view data.
 */
package uz.avtoelon.balancetopup.presentation.model

sealed class BalanceTopUpPriceOptionsState {

    object Loading : BalanceTopUpPriceOptionsState()

    data class PriceOptions(
        val priceOptionChipViewDataList: List<PriceOptionChipViewData>
    ) : BalanceTopUpPriceOptionsState()
}
