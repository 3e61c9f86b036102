/*
 * Renders the main page tile rows from observed state, using the main page view model itself as
 * the tile click listener.
 */
package uz.avtoelon.composemvp.main.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.tiles.TilesComponent
import uz.avtoelon.menu.presentation.MenuItemClickListener
import uz.avtoelon.menu.tiles.domain.model.TilesRow

internal class MainPageTilesItem(
    private val viewModel: MainPageViewModel,
    private val menuItems: State<List<TilesRow>>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // The cast throws ClassCastException unless MainPageViewModel implements
        // MenuItemClickListener.
        TilesComponent(menuItems.value, viewModel as MenuItemClickListener)
    }
}
