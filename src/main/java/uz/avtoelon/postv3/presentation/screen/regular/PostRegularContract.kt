/*
 * Splits the view model of the regular posting screen into two roles. Controller receives UI
 * events, and LiveDataProvider exposes the state the screen draws.
 */
package uz.avtoelon.postv3.presentation.screen.regular

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation

interface PostRegularContract {

    interface Controller {
        fun onStart()
        fun onRetryClick()
        /**
         * Callers pass the values read from the form at that moment, so the view model sees input
         * that has not been saved.
         */
        fun onBackPressed(filledParameters: List<PostParameter>)
        fun onNextButtonClick(parameters: List<PostParameter>)
        fun onParameterChanged(changedParameter: PostParameter, filledParameters: List<PostParameter>)
        fun onInputTextChanged(text: String)
    }

    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostParametersState>
        val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
        /**
         * Emits the parameter whose following view should be expanded. The type allows null.
         */
        val expandNextViewLiveData: LiveData<PostParameter?>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
        val postRegularButtonType: LiveData<PostRegularButtonType>
    }
}
