/*
 * Splits the post parameter list screen's view model into two roles, one for the streams the
 * fragment observes and one for the calls it makes, so the view only sees these two roles.
 */
package uz.torvilio.postv3.presentation.screen.list

import androidx.lifecycle.LiveData
import uz.torvilio.postv3.presentation.model.PostRegularButtonState
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.list.model.PostParametersListState
import uz.torvilio.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener

internal interface PostListContract {

    interface LiveDataProvider {

        val postParametersLiveData: LiveData<PostParametersListState>

        val postNavigationLiveData: LiveData<PostRegularNavigation>

        val postButtonStateLiveData: LiveData<PostRegularButtonState>
    }

    /**
     * Item clicks arrive through the inherited listener, and the fragment calls onStart only while
     * its adapter holds no items.
     */
    interface Controller : OnPostParameterListItemClickListener {

        fun onRetryClick()

        fun onStart()

        fun onSkipButtonClick()
    }
}
