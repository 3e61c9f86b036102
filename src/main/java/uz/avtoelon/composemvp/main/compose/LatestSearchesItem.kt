/*
 * Renders the recent searches block as a lazy-list entry. Its title and list come from a
 * LatestSearchesDataState.Success, and taps go to the view model.
 */
package uz.avtoelon.composemvp.main.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.latestsearches.presentation.LatestSearches
import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState

internal class LatestSearchesItem(
    private val success: LatestSearchesDataState.Success,
    private val viewModel: MainPageViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        Spacer(modifier = Modifier.height(dimensionResource(kz.albevo.kolesadesign.R.dimen.margin_4x)))
        LatestSearches(
            title = success.latestSearchesData.title,
            latestSearches = success.latestSearchesData.searches,
            onSearchClick = LatestSearchClickCallback(viewModel)
        )
    }
}
