/*
 * Embeds the View-based SearchView in Compose and passes each text change to onSearchChange. The
 * hint is optional.
 */
package kz.albevo.compose.kolesadesign.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import kz.albevo.kolesadesign.search.SearchView
import kz.albevo.kolesadesign.search.SearchViewListener

@Composable
fun SearchEditText(
    modifier: Modifier = Modifier,
    onSearchChange: (String) -> Unit,
    hint: String = EMPTY_STRING,
) {
    AndroidView(
        factory = { context ->
            SearchView(context).apply {
                setupViewForDeveloperOptions()
                setHint(hint)
                setSearchViewListener(
                    object : SearchViewListener {
                        // Every text change from the view is passed to the caller unchanged.
                        override fun onSearchTextChange(text: String) {
                            onSearchChange.invoke(text)
                        }
                    }
                )
            }
        },
        modifier = modifier,
    )
}

private const val EMPTY_STRING = ""
