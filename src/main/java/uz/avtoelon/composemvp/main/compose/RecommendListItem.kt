/*
 * Renders the recommendation list entry from the current MainPageListState. Its value is read
 * during composition, so the entry recomposes when that state changes.
 */
package uz.avtoelon.composemvp.main.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import uz.avtoelon.composemvp.advertcard.presentation.MainPageListRecommendItem
import uz.avtoelon.composemvp.main.MainPageListState

internal class RecommendListItem(private val listTypeState: State<MainPageListState>) {

    @Composable
    fun LazyItemScope.Content() {
        MainPageListRecommendItem(listTypeState.value)
    }
}
