/*
 * Defines the two sides of the balance top-up screen's view model: the streams the view observes
 * and the user events it forwards. The fragment calls Controller methods and renders
 * LiveDataProvider values, and BalanceTopUpViewModel implements both.
 */
package uz.avtoelon.balancetopup.presentation

import androidx.lifecycle.LiveData
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpInputPriceState
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpNavigation
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpPriceOptionsState

interface BalanceTopUpContract {

    interface LiveDataProvider {
        val navigationLiveData: LiveData<BalanceTopUpNavigation>
        val priceOptionsStateLiveData: LiveData<BalanceTopUpPriceOptionsState>
        val inputPriceLiveData: LiveData<BalanceTopUpInputPriceState>
        val priceOptionsClearSelectionLiveData: LiveData<Unit>
    }

    interface Controller {
        fun onStart()
        fun onAuthSuccess()
        fun onBackPressed()
        /**
         * filledPrice is null when the field text does not parse as an Int.
         */
        fun onBalanceTopUpClicked(filledPrice: Int?)
        fun onInputPriceChanged(changedPrice: String)
        fun onPriceOptionSelected(priceOption: Int)
    }
}
