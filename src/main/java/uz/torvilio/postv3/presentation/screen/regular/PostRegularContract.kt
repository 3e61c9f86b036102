/*
 * Splits a contract into two interfaces: LiveDataProvider exposes observable streams for parameter
 * state, the parameter to expand next, validation errors, navigation and button type, while
 * Controller receives start, retry, next, back and change events, three of which also carry the
 * currently filled parameters.
 */
package uz.torvilio.postv3.presentation.screen.regular

import androidx.lifecycle.LiveData
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.presentation.model.PostParametersState
import uz.torvilio.postv3.presentation.model.PostRegularButtonType
import uz.torvilio.postv3.presentation.model.PostRegularNavigation

interface PostRegularContract {
    interface LiveDataProvider {

        val postParametersLiveData: LiveData<PostParametersState>
        val expandNextViewLiveData: LiveData<PostParameter>
        val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
        val postRegularButtonType: LiveData<PostRegularButtonType>
    }

    interface Controller {
        fun onStart()
        fun onRetryClick()
        fun onNextButtonClick(parameters: List<PostParameter>)
        fun onBackPressed(filledParameters: List<PostParameter>)
        /**
         * Receives both the single parameter that changed and the full list of filled parameters.
         */
        fun onParameterChanged(changedParameter: PostParameter, filledParameters: List<PostParameter>)
    }
}
