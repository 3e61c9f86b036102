/*
 * Declares the two sides that the city-or-region screen's view model offers its view. One side is
 * a set of LiveData streams that the view observes for list, search, sublist, navigation, error
 * stub and screen title state. The other is a controller that receives list item clicks, search
 * view events, start and resume calls and back presses.
 */
package uz.avtoelon.postv3.presentation.screen.city

import androidx.lifecycle.LiveData

import kz.albevo.kolesadesign.search.SearchViewListener

import uz.avtoelon.postv3.presentation.model.PostCityOrRegionNavigation
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.avtoelon.ui.model.ErrorStubViewData

internal interface PostCityOrRegionContract {
    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostParametersSectionListState>
        val postSearchLiveData: LiveData<PostSearchState>
        val sublistLiveData: LiveData<PostSublistState>
        val postNavigationLiveData: LiveData<PostCityOrRegionNavigation>
        val errorStateLiveData: LiveData<ErrorStubViewData>
        val screenNameLiveData: LiveData<String>
    }

    interface Controller : OnPostParameterListItemClickListener, SearchViewListener {

        fun onResume()

        fun onStart()

        /**
         * Returns true when the press was handled inside the screen, and false so the host handles
         * it.
         */
        fun onBackPressed(): Boolean
    }
}
