package uz.avtoelon.searchv2.domain.brandmodels

import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData

/**
 * The interface for delivering the result of positions loading.
 */
interface PositionsLoadPresenter {

    /**
     * Should deliver the result of [positions] loading.
     */
    fun onPositionsLoaded(positions: List<SearchFilterModelPositionData>)

    /**
     * Should deliver the error that occurred during loading positions with [exception].
     */
    fun onPositionsLoadError(exception: Exception)
}
