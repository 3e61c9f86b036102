/*
 * Defines the two sides of the price screen. LiveDataProvider lists the streams a view observes:
 * parameters, button state, navigation, validation errors, rent terms and average-price data.
 * Controller lists the user and lifecycle events the view reports back. PostPriceViewModel
 * implements both, so a view sends events through Controller and reads results only from
 * LiveDataProvider.
 */
package uz.avtoelon.postv3.presentation.screen.price

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.price.model.PostRentTermsViewState
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData

interface PostPriceContract {

    interface LiveDataProvider {
        val averagePriceLiveData: LiveData<AveragePriceViewData>
        val averagePriceRangeLiveData: LiveData<AveragePriceViewData>
        val clickedAveragePriceLiveData: LiveData<Long>
        val openSimilarAdvertsLiveData: LiveData<Unit>
        val currencyChangedLiveData: LiveData<String>
        val rentTermsLiveData: LiveData<PostRentTermsViewState>
        val postButtonType: LiveData<PostRegularButtonType>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
        val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
        val postParametersLiveData: LiveData<PostParametersState>
    }

    interface Controller {
        fun onUserFirstInput(text: String)

        fun onNextButtonClick(parameters: List<PostParameter>)

        fun onBackPressed(filledParameters: List<PostParameter>)

        fun onStart()

        /**
         * Takes both the field that changed and the full current list. In the view model the
         * next-button state is worked out from the whole list, while rent-term visibility looks
         * only at the changed field.
         */
        fun onParameterChanged(changedParameter: PostParameter, filledParameters: List<PostParameter>)

        fun onAveragePriceClicked(price: Long, priceCurrency: String)

        fun onPriceChipSelected(priceSelected: Long, priceCurrency: String)

        fun onPriceChipsNotViewed()

        fun onPriceChipsViewed()

        fun onCurrencyChanged(selectedCurrency: String)

        fun onOpenSimilarAdvertsClick()

        fun onPriceSelected()

        fun onRetryClick()

        fun onAddRentBlock()

        fun onRentBlockAdded()
    }
}
