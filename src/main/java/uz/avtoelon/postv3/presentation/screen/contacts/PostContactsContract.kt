/*
 * Pairs the contacts screen's view events, sent to Controller, with the LiveData streams the view
 * observes for state and navigation.
 */
package uz.avtoelon.postv3.presentation.screen.contacts

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.contacts.model.PostContactsParameterState

interface PostContactsContract {

    interface Controller {
        fun onStart()

        fun onPhoneConfirmed()

        fun onSecondStagePostButtonClicked()

        fun onNextButtonClick()
    }

    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostContactsParameterState>
        val contactsViewStateLiveData: LiveData<Boolean>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
        /**
         * Carries no payload; each emission is itself the signal.
         */
        val sendAdvertInFirstStageLiveData: LiveData<Unit>
    }
}
