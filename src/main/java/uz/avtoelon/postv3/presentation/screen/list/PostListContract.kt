/*
 * Splits the list screen's view model into a Controller and a LiveDataProvider. The Controller
 * takes start, retry and skip events, plus list item clicks through
 * OnPostParameterListItemClickListener. The LiveDataProvider exposes button state, list state,
 * navigation and a Unit signal.
 */
package uz.avtoelon.postv3.presentation.screen.list

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.presentation.model.PostRegularButtonState
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener

internal interface PostListContract {

    interface Controller : OnPostParameterListItemClickListener {
        fun onStart()
        fun onRetryClick()
        fun onSkipButtonClick()
    }

    interface LiveDataProvider {
        val postButtonStateLiveData: LiveData<PostRegularButtonState>
        val postParametersLiveData: LiveData<PostParametersListState>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
        val finishSecondStagePostLiveData: LiveData<Unit>
    }

}
