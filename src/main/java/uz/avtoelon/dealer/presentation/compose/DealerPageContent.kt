/*
 * Renders the loaded dealer page as one scrolling list, with contact buttons overlaid at its
 * bottom edge. The list always starts with the dealer info block, followed by either the dealer's
 * adverts with paging or a single full-size empty placeholder. Two callbacks from the info block
 * drive the parent's toolbar title and the sliding buttons together: the dismissed callback shows
 * both, and the launched callback hides both. All clicks and load requests are forwarded to the
 * controller.
 */
package uz.avtoelon.dealer.presentation.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.loading.Loading
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kz.albevo.kolesadesign.R
import uz.avtoelon.advert.details.presentation.component.ContactViewPro
import uz.avtoelon.dealer.presentation.DealerPageController
import uz.avtoelon.dealer.presentation.model.DealerPageState
import uz.avtoelon.extensions.ListPagination
import uz.avtoelon.extensions.show

@Composable
fun DealerPageContent(
    uiState: DealerPageState.Loaded,
    controller: DealerPageController,
    shouldShowToolbarTitle: (Boolean) -> Unit,
) {
    // This starts false, so the buttons stay hidden until the info block leaves the list.
    var shouldShowContactButtons by remember { mutableStateOf(false) }
    // This flag is written from inside the LazyColumn content block, so it follows the adverts
    // list: scrolling turns off while there are no adverts and back on once any arrive.
    var userScrollEnabledState by remember { mutableStateOf(true) }

    // ListPagination and the LazyColumn share this state, so paging reacts to the same scroll
    // position the user moves; onLoadNext only forwards to controller.onLoadMore.
    val listState = rememberLazyListState()

    ListPagination(
        listState = listState,
        onLoadNext = { controller.onLoadMore() },
    )

    // Box stacks its children in order, so the contact buttons declared after the list draw on top
    // of it.
    Box {
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            state = listState,
            userScrollEnabled = userScrollEnabledState,
        ) {
            item {
                DealerPageInfo(
                    uiState.infoData,
                    controller,
                    infoDismissedCallback = {
                        shouldShowToolbarTitle(true)
                        shouldShowContactButtons = true
                    },
                    infoLaunchedCallback = {
                        shouldShowToolbarTitle(false)
                        shouldShowContactButtons = false
                    },
                )
            }
            // With adverts, the list holds the info block, delimiter, title, one row per advert,
            // an optional loader and the bottom spacer. For example, 3 adverts while loading more
            // gives 8 items. With none, it holds just the info block and the empty item.
            if (uiState.adverts.isNotEmpty()) {
                userScrollEnabledState = true
                item {
                   DealerPageAdvertListDelimiter()
                }
                item {
                    DealerPageAdvertListTitle(uiState.infoData.advertsCountFormatted)
                }
                items(
                    uiState.adverts
                ) {
                    DealerPageAdvertListItems(it, controller)
                }
                // The loader row sits after the last advert only while isLoadingMore is true, so
                // it appears where the user has scrolled to.
                if (uiState.isLoadingMore) {
                    item {
                        DealerPageAdvertListLoadMore()
                    }
                }
                item {
                    DealerPageAdvertListBottomSpace()
                }
            } else {
                userScrollEnabledState = false
                item {
                    DealerPageAdvertListEmptyItem(
                        modifier = Modifier.fillParentMaxSize(),
                        onTextClicked = { controller.onCallClicked(EMPTY_STRING) },
                    )
                }
            }
        }
        // Side padding is padding_16x and bottom padding is padding_24x, with no top padding, and
        // the buttons are anchored to the bottom centre of the Box.
        DealerPageContactButtons(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.padding_16x),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.padding_16x),
                    bottom = dimensionResource(R.dimen.padding_24x),
                )
                .align(Alignment.BottomCenter),
            isVisible = shouldShowContactButtons,
            controller = controller,
        )
    }
}

@Composable
private fun DealerPageContactButtons(
    modifier: Modifier,
    isVisible: Boolean,
    controller: DealerPageController,
) {
    // Both offsets are twice the content height, so a 60px-tall panel enters from 120px below its
    // resting spot and leaves to the same place.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInVertically(
            initialOffsetY = { it * 2 }
        ),
        exit = slideOutVertically(
            targetOffsetY = { it * 2 }
        )
    ) {
        Box {
            // The factory builds the ContactViewPro once. The update block runs again on
            // recomposition, passing the controller for both initView arguments and then applying
            // setProContact and show.
            AndroidView(
                factory = {
                    ContactViewPro(it)
                },
                update = {
                    it.initView(
                        controller,
                        controller,
                    )
                    it.setProContact()
                    it.show()
                }
            )
        }
    }
}

@Composable
private fun DealerPageAdvertListDelimiter() {
    // Adds a blank full-width gap of padding_8x height between the info block and the adverts
    // title.
    Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.padding_8x)))
}

@Composable
private fun DealerPageAdvertListTitle(title: String) {
    // The title gets a white background with padding_16x on every side.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(dimensionResource(R.dimen.padding_16x)),
        style = TorvilioTextStyle.subtitleSemibold
    )
}

@Composable
private fun DealerPageAdvertListLoadMore() {
    Box(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.padding_16x)),
        contentAlignment = Alignment.Center
    ) {
        Loading()
    }
}

// Keeps the last card clear of the contact buttons drawn over the list's bottom.
@Composable
private fun DealerPageAdvertListBottomSpace() {
    // The spacer is four times padding_24x, the same dimension used for the buttons' bottom
    // padding.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding_24x) * 4))
}

/**
 * Used only as the argument to onCallClicked when the empty-state text is tapped.
 */
private val EMPTY_STRING = ""
