/*
 * Splits the year screen's view model into two roles: LiveDataProvider exposes the year list state
 * and navigation events the screen observes, and Controller takes the start and retry calls plus,
 * through ItemClickListener, clicks on years and year periods.
 */
package uz.avtoelon.postv3.presentation.screen.year

import androidx.lifecycle.LiveData
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearPeriodViewData
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearViewData
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearViewState

interface PostYearContract {

    interface LiveDataProvider {

        val postNavigationLiveData: LiveData<PostRegularNavigation>

        val yearsLiveData: LiveData<PostYearViewState>

    }

    interface Controller: ItemClickListener {

        fun onStart()

        fun onRetryClick()

    }

    interface ItemClickListener {

        /**
         * A year click also carries the period that the year belongs to.
         */
        fun onYearClick(yearViewData: PostYearViewData, yearPeriodViewData: PostYearPeriodViewData)

        fun onYearPeriodClick(yearPeriodViewData: PostYearPeriodViewData)

    }

}
