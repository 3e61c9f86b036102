/*
 * Splits the brand-or-model screen's view model into two roles. LiveDataProvider exposes
 * observable state for the parameter section list, the sublist, search and navigation. Controller
 * receives lifecycle calls, retry and back presses.
 */
package uz.torvilio.postv3.presentation.screen.brand

import androidx.lifecycle.LiveData
import kz.albevo.kolesadesign.search.SearchViewListener
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSublistState

interface PostBrandOrModelContract {

    interface LiveDataProvider {
        val postParametersLiveData: LiveData<PostParametersSectionListState>

        val sublistLiveData: LiveData<PostSublistState>

        /**
         * Navigation goes from this screen to another one
         */
        val postNavigationLiveData: LiveData<PostRegularNavigation>

        val postSearchLiveData: LiveData<PostSearchState>
    }

    /**
     * Inherits the item click and search view listeners, so a single Controller implementation
     * handles list taps and search input as well as the lifecycle calls.
     */
    interface Controller :
        OnPostParameterListItemClickListener,
        SearchViewListener {

        fun onStart()

        fun onResume()

        fun onRetryClick()

        fun onBackPressed(): Boolean
    }
}
