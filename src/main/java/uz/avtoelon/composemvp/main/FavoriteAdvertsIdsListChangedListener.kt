package uz.avtoelon.composemvp.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uz.avtoelon.composemvp.model.MainPageItem

/**
 * Updates the favorite adverts of the given main page items in the view model scope
 */
internal class FavoriteAdvertsIdsListChangedListener(private val viewModel: MainPageViewModel) :
    (List<MainPageItem>) -> Unit {

    override fun invoke(items: List<MainPageItem>) {
        // viewModelScope cancels this update if the view model is cleared before it completes.
        viewModel.viewModelScope.launch { FavoriteAdvertsListUpdate(viewModel, items).invoke() }
    }
}
