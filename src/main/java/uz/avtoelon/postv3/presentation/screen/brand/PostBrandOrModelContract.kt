/*
 * Declares what a brand-or-model list screen's view model offers its view. Controller collects the
 * view's inputs: lifecycle, retry, back presses, item clicks and search events. LiveDataProvider
 * exposes four streams for the view to observe: the main list, an optional sublist, the search
 * overlay and navigation.
 */
package uz.avtoelon.postv3.presentation.screen.brand

import androidx.lifecycle.LiveData
import kz.albevo.kolesadesign.search.SearchViewListener
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState

interface PostBrandOrModelContract {

    interface Controller : OnPostParameterListItemClickListener, SearchViewListener {
        fun onStart()
        fun onResume()
        fun onRetryClick()
        /**
         * Returns whether the view model handled the press. In PostBrandOrModelViewModel it is
         * true only when an open sublist was closed.
         */
        fun onBackPressed(): Boolean
    }

    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostParametersSectionListState>
        val sublistLiveData: LiveData<PostSublistState>
        val postSearchLiveData: LiveData<PostSearchState>
        val postNavigationLiveData: LiveData<PostRegularNavigation>
    }


}
