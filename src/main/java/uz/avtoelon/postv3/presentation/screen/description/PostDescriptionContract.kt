/*
 * Splits the description screen's view model into two sides. The screen calls the Controller with
 * user events, most of them carrying the parameters currently filled in. It observes the
 * LiveDataProvider streams for parameter state, validation errors, the parameter whose following
 * view should expand, and navigation.
 */
package uz.avtoelon.postv3.presentation.screen.description

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation

internal interface PostDescriptionContract {

    interface Controller {
        fun onStart()
        fun onNextButtonClick(parameters: List<PostParameter>)
        fun onParameterChanged(changedParameter: PostParameter, filledParameters: List<PostParameter>)
        /**
         * The fragment sends this the text of the first child view as it is typed, and only when
         * that view is an InputView.
         */
        fun onInputTextChange(text: String)
        fun onRetryClick()
        fun onBackPressed(filledParameters: List<PostParameter>)
    }

    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostParametersState>
        val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
        val expandNextViewLiveData: LiveData<PostParameter>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
    }

}
