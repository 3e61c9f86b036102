/*
 * Screen state for the saved-searches list: loading, success with the A/B-processed list, or
 * failure with a message.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation.model

import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchListAbTest

sealed class FavoriteSearchStatus {
    data class Success(val searches: FavoriteSearchListAbTest) : FavoriteSearchStatus()
    object Loading : FavoriteSearchStatus()
    data class Failed(val message: String) : FavoriteSearchStatus()
}
