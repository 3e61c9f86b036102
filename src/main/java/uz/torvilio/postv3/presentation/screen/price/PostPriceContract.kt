/*
 * Defines the price screen's two-sided contract: LiveDataProvider exposes the state and one-off
 * signals the view observes, and Controller receives lifecycle and user callbacks. Callbacks that
 * change or leave the screen take the parameter list currently filled in the view, so the
 * controller works from the view's values rather than its own copy.
 */
package uz.torvilio.postv3.presentation.screen.price

import androidx.lifecycle.LiveData
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.presentation.model.PostParametersState
import uz.torvilio.postv3.presentation.model.PostRegularButtonType
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.price.model.PostRentTermsViewState
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData

internal interface PostPriceContract {

    interface LiveDataProvider {

        val postButtonType: LiveData<PostRegularButtonType>

        val postParametersLiveData: LiveData<PostParametersState>

        val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>

        val postNavigationLiveData: LiveData<PostRegularNavigation>

        val rentTermsLiveData: LiveData<PostRentTermsViewState>

        val averagePriceLiveData: LiveData<AveragePriceViewData>

        /**
         * Unit payload, so each emission is a bare signal that carries no data.
         */
        val openSimilarAdvertsLiveData: LiveData<Unit>
    }

    interface Controller {

        fun onStart()

        fun onRetryClick()

        fun onBackPressed(filledParameters: List<PostParameter>)

        fun onNextButtonClick(parameters: List<PostParameter>)

        /**
         * Receives both the single parameter that changed and the whole current list of filled
         * parameters.
         */
        fun onParameterChanged(changedParameter: PostParameter, filledParameters: List<PostParameter>)

        fun onPriceSelected()

        fun onAddRentBlock()

        fun onRentBlockAdded()

        fun onOpenSimilarAdvertsClick()
    }
}
