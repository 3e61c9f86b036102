/*
 * Declares the contacts step's contract: the screen reports start and next-button events to
 * Controller and observes parameter state and navigation from LiveDataProvider.
 */
package uz.torvilio.postv3.presentation.screen.contacts

import androidx.lifecycle.LiveData
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.contacts.model.PostContactsParameterState

interface PostContactsContract {

    interface Controller {

        fun onStart()

        fun onNextButtonClick()

    }

    interface LiveDataProvider {

        val postParametersLiveData: LiveData<PostContactsParameterState>

        val postNavigationLiveData: LiveData<PostRegularNavigation>
    }

}
