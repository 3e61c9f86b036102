/*
 * Hosts the Compose LatestSearches list inside a classic Android view, wrapped in the app theme.
 * The data and both callbacks live in Compose mutable states that Content reads. Calling any
 * setter, even after the view is attached, therefore triggers recomposition with the new value
 * instead of requiring the view to be rebuilt.
 */
package uz.avtoelon.latestsearches.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import uz.avtoelon.latestsearches.domain.model.LatestSearchData
import uz.avtoelon.latestsearches.domain.model.LatestSearchesData

class LatestSearchesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private val contentState = mutableStateOf<LatestSearchesData?>(null)
    /**
     * Defaults to a no-op lambda, so clicks before a callback is set do nothing.
     */
    private val onSearchClick = mutableStateOf<(LatestSearchData) -> Unit>({})
    private val onScrollActive = mutableStateOf<(Boolean) -> Unit>({})

    @Composable
    override fun Content() {
        TorvilioMaterialTheme {
            // Nothing is drawn until searches have been set
            val content = contentState.value ?: return@TorvilioMaterialTheme

            LatestSearches(
                title = content.title,
                latestSearches = content.searches,
                onSearchClick = onSearchClick.value,
                onScrollActive = onScrollActive.value
            )
        }
    }

    fun setLatestSearches(latestSearches: LatestSearchesData) {
        // Replacing the data swaps the whole title and list at once.
        contentState.value = latestSearches
    }

    fun setOnLatestSearchClickedCallback(callback: (LatestSearchData) -> Unit) {
        onSearchClick.value = callback
    }

    fun setOnScrollActiveCallback(callback: (Boolean) -> Unit) {
        onScrollActive.value = callback
    }
}
