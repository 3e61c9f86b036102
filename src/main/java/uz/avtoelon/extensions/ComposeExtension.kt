/*
 * Requests the next page when a lazy list scrolls near its end.
 */
package uz.avtoelon.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

@Composable
fun ListPagination(
    listState: LazyListState,
    visibleThreshold: Int = VISIBLE_THRESHOLD,
    onLoadNext: () -> Unit,
) {
    // True once the last visible index reaches total minus threshold: with 50 items and threshold
    // 10, that is index 40; an empty list gives -1 >= -10, which is also true.
    val shouldStartPaginate = remember {
        derivedStateOf {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                ?: INVALID_INDEX
            lastVisibleItem >= listState.layoutInfo.totalItemsCount - visibleThreshold
        }
    }

    // Keyed on the flag, so loading fires once per switch to true, not on every frame.
    LaunchedEffect(key1 = shouldStartPaginate.value) {
        if (shouldStartPaginate.value) {
            onLoadNext()
        }
    }
}

private const val INVALID_INDEX = -1
private const val VISIBLE_THRESHOLD = 10
