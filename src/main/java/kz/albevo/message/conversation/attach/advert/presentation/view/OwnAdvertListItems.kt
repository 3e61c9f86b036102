/*
 * Shows the user's own adverts in a lazy list with pull-to-refresh, and asks for the next page as
 * the user scrolls near the end. The view state supplies the items, and the event state drives the
 * refresh indicator. One LazyListState is shared by the list and the pagination watcher, so the
 * watcher sees the list's scroll position. Loading and refreshing are left to the callbacks the
 * caller passes in.
 */
package kz.albevo.message.conversation.attach.advert.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.utils.StaticValueHolder
import kz.albevo.kolesadesign.R
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewData
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewEvent
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewState

/**
 * With 20 items, paging starts once the last visible index reaches 15.
 */
private const val DEFAULT_VISIBLE_THRESHOLD = 5
/**
 * Stands in for "no visible item", so an empty layout compares as -1 against the end of the list.
 */
private const val INVALID_INDEX = -1
@Composable
internal fun OwnAdvertListItems(
    state: State<OwnAdvertViewState>,
    event: State<OwnAdvertViewEvent>,
    visibleThreshold: Int = DEFAULT_VISIBLE_THRESHOLD,
    itemClickListener: (OwnAdvertViewData) -> Unit = {},
    onLoadNext: () -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    // The pull gesture calls onRefresh, and the spinner follows isRefreshing from the event state.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = event.isRefreshing,
        onRefresh = onRefresh,
    )

    // Created here so that AdvertList and ListPagination read the same scroll position.
    val lazyListState = rememberLazyListState()

    Box(
        modifier = Modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        AdvertList(
            listState = lazyListState,
            itemClickListener = itemClickListener,
            state = state,
        )
        // Draws nothing; it only watches the shared list state and calls onLoadNext.
        ListPagination(lazyListState, visibleThreshold, onLoadNext)

        // Declared after the list so it is drawn on top of it, centred at the top.
        PullRefreshIndicator(
            refreshing = event.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun OwnAdvertListItemsPreview() {
    OwnAdvertListItems(
        state = StaticValueHolder(
            OwnAdvertViewState.Adverts(
                items = listOf(),
            ),
        ),
        event = StaticValueHolder(OwnAdvertViewEvent.Empty),
    )
}

@Composable
private fun AdvertList(
    listState: LazyListState,
    state: State<OwnAdvertViewState>,
    itemClickListener: (OwnAdvertViewData) -> Unit,
) {
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(
            top = 8.dp,
            bottom = 32.dp,
        ),
    ) {
        // Any state other than Adverts is shown as an empty list.
        val data = (state.value as? OwnAdvertViewState.Adverts)?.items.orEmpty()
        if (data.isEmpty()) {
            // A single fixed-height blank item is shown in place of adverts.
            item {
                EmptyListState(
                    modifier = Modifier.height(400.dp),
                )
            }
        } else {
            // Each row gets lastIndex (size minus one), so it can tell whether it is the final
            // row.
            itemsIndexed(
                data,
                key = advertListKey,
            ) { index, item ->
                advertListItem(
                    item = item,
                    index = index,
                    lastIndex = data.size - 1,
                    onClickBlock = itemClickListener,
                )
            }
        }
    }
}


@Composable
internal fun EmptyListState(
    modifier: Modifier,
) {
    Spacer(
        modifier = modifier,
    )
}

@Composable
private fun ListPagination(
    listState: LazyListState,
    visibleThreshold: Int,
    onLoadNext: () -> Unit,
) {
    // True once the last visible item is within visibleThreshold of the end of the list
    val shouldStartPaginate by remember {
        // Recomputed whenever the layout info changes, but readers are only notified when the
        // boolean flips. If the total is below the threshold, the condition already holds with
        // nothing visible: with 0 items, -1 >= -5.
        derivedStateOf {
            val lastVisibleItemIndex = listState.layoutInfo
                .visibleItemsInfo.lastOrNull()?.index

            (lastVisibleItemIndex ?: INVALID_INDEX) >=
                listState.layoutInfo.totalItemsCount - visibleThreshold
        }
    }

    // Keyed on the flag, so onLoadNext runs once each time the flag turns true. It only runs again
    // after new items push the end away and the flag goes false, then true again.
    LaunchedEffect(
        key1 = shouldStartPaginate,
    ) {
        if (shouldStartPaginate) {
            onLoadNext()
        }
    }
}

@Composable
internal fun Divider() {
    Box(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(colorResource(id = R.color.white_darkest)),
    )
}

private val State<OwnAdvertViewEvent>.isRefreshing: Boolean
    get() {
        // Only a Loading event with shouldShowRefreshing set shows the spinner; every other event
        // counts as not refreshing.
        return (value as? OwnAdvertViewEvent.Loading)?.shouldShowRefreshing ?: false
    }
