/*
 * Declares both sides of the spare-parts parameter screen. The view observes LiveData streams for
 * parameter state, navigation and validation errors. It calls the controller on start, next, back
 * and retry, and when a brand is chosen.
 */
package uz.avtoelon.postv3.presentation.screen.parameterspare

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

interface PostSpareParamsContract {

    interface LiveDataProvider {

        val postParametersLiveData: LiveData<PostParametersState>

        val postNavigationLiveData: LiveData<PostRegularNavigation>

        val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
    }

    interface Controller {
        fun onStart()
        fun onNextButtonClick(parameters: List<PostParameter>)
        fun onBackPressed(filledParameters: List<PostParameter>)
        fun onRetryClick()
        /**
         * A brand choice arrives as list item view data, not as a PostParameter.
         */
        fun onBrandSelected(parameter: PostParameterListItemViewData)
    }
}
