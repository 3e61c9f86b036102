/*
 * Outcome of loading latest searches: either Failed with no payload, or Success carrying the
 * loaded LatestSearchesData.
 */
package uz.avtoelon.latestsearches.presentation.model

import uz.avtoelon.latestsearches.domain.model.LatestSearchesData

sealed class LatestSearchesDataState {

    data object Failed : LatestSearchesDataState()

    data class Success(val latestSearchesData: LatestSearchesData) : LatestSearchesDataState()
}
