package uz.avtoelon.searchv2.domain.brandmodels

import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarksResponse

/**
 * The interface for delivering the result of marks loading.
 */
interface MarksLoadPresenter {

    /**
     * Should deliver [marks] data.
     */
    fun onMarksLoaded(marks: SearchFilterMarksResponse)

    /**
     * Should deliver the error that occurred during loading marks with [exception].
     */
    fun onMarksLoadError(exception: Exception)
}
