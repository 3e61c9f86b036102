/*
 * Declares what the city-or-region step of advert posting exchanges between its screen and its
 * logic. Controller takes lifecycle, back, retry, new-advert and draft-restore events, plus list
 * item clicks and search view events through its two parent interfaces. LiveDataProvider exposes
 * four streams the screen observes: sublist, navigation, parameter list and search state.
 */
package uz.torvilio.postv3.presentation.screen.city

import androidx.lifecycle.LiveData
import kz.albevo.kolesadesign.search.SearchViewListener
import uz.torvilio.postv3.presentation.model.PostCityOrRegionNavigation
import uz.torvilio.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSublistState

interface PostCityOrRegionContract {

    interface Controller : OnPostParameterListItemClickListener, SearchViewListener {

        fun onStart()

        fun onResume()

        /**
         * Returns a Boolean, unlike the other events, so the caller gets an answer back from the
         * controller.
         */
        fun onBackPressed(): Boolean

        fun onRetryClick()

        fun onPostNewAdvertClick()

        fun onRestoreCloseClick()

        fun onRestoreLocalDraftClick()
    }

    interface LiveDataProvider {

        val sublistLiveData: LiveData<PostSublistState>

        val postNavigationLiveData: LiveData<PostCityOrRegionNavigation>

        val postParametersLiveData: LiveData<PostParametersSectionListState>

        val postSearchLiveData: LiveData<PostSearchState>
    }

}
