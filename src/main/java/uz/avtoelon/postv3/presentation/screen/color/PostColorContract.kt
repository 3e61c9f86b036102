/*
 * Declares what the color screen's view model gives its view: LiveData for the parameter list
 * state, navigation and a second-stage finish signal. It also declares a controller that takes
 * item clicks, start, retry and skip.
 */
package uz.avtoelon.postv3.presentation.screen.color

import androidx.lifecycle.LiveData

import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener

interface PostColorContract {

    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostParametersListState>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
        val finishSecondStagePostLiveData: LiveData<Unit>
    }

    interface Controller : OnPostParameterListItemClickListener {

        fun onStart()

        fun onRetryClick()

        fun onSkipButtonClick()
    }
}
