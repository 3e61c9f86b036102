/*
 * Declares both sides of the hide-params parameter screen. The view observes the LiveData streams
 * for parameter state, next-view expansion, validation errors, navigation and button type. It
 * calls the controller on start, next, back, retry and parameter edits.
 */
package uz.avtoelon.postv3.presentation.screen.parameterhideparams

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation

interface PostParameterHideParamsContract {

    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostParametersState>
        val expandNextViewLiveData: LiveData<PostParameter>
        val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
        val postRegularButtonType: LiveData<PostRegularButtonType>
    }

    interface Controller {
        fun onStart()
        fun onNextButtonClick(parameters: List<PostParameter>)
        fun onBackPressed(filledParameters: List<PostParameter>)
        fun onRetryClick()
        /**
         * Receives both the edited parameter and the whole filled list, so the controller sees the
         * single change together with the current form.
         */
        fun onParameterChanged(changedParameter: PostParameter, filledParameters: List<PostParameter>)
    }
}
