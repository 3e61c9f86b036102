/*
 * Shows a two-column grid of photo adverts beneath a modal bottom sheet that holds the details of
 * the selected advert. The nullable selection passed in drives the sheet: an effect keyed on it
 * shows or hides the sheet and toggles the bottom navigation through the listener, and a user
 * dismissal reaches the view model through the sheet's change callback. Grid clicks and the call,
 * favorite and dismiss actions all go to the view model. When scrolling stops near the end of the
 * grid, the view model is asked to load more, and each change in list size moves the grid forward
 * by a fixed distance.
 */
package uz.avtoelon.advertlist.retention.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.avtoelon.R
import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData
import uz.avtoelon.navigation.view.BottomNavigationStateListener

/**
 * The load-more check passes once the last visible index reaches totalItemsCount minus this value.
 * With 40 items, that happens when index 30 is visible.
 */
private const val NEEDS_TO_LOAD_MORE_THRESHOLD = 10

/**
 * Number of pixels the grid scrolls forward each time the list size changes, including the first
 * composition that has items.
 */
private const val ON_SUCCESS_LOAD_SCROLL_DISTANCE = 120f

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AdvertListWithDetailBottomSheet(
    photoList: List<PhotoListItemData>,
    data: PhotoListItemData?,
    viewModel: PhotoListViewModel,
    listener: BottomNavigationStateListener?
) {
    // The initial value comes from the selection, so a sheet composed with a selection starts
    // expanded. Because skipHalfExpanded is set, the sheet only moves between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = getBottomSheetVisibility(data),
        confirmValueChange = { propagatedModalBottomSheetState ->
            onModalSheetStateChange(propagatedModalBottomSheetState, data, viewModel)
        },
        skipHalfExpanded = true,
    )
    val coroutineScope = rememberCoroutineScope()

    // Runs again on every change of selection, including a switch from one advert straight to
    // another, so show() and the navigation hide are called again for the new item.
    LaunchedEffect(data) {
        if (data == null) {
            sheetState.hide()
            listener?.onShowBottomNavigation()
        } else {
            sheetState.show()
            listener?.onHideBottomNavigation()
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            val onDismiss = {
                coroutineScope.launch(Dispatchers.Main.immediate) {
                    viewModel.onAdvertDetailDismissed()
                }
                Unit
            }
            val onCall = {
                data?.let { viewModel.onCallClicked(it.advertId) }
                Unit
            }
            val onFavorite = {
                data?.let { viewModel.onFavoriteClicked(it.advertId) }
                Unit
            }

            data?.let {
                AdvertDetails(
                    onDismiss,
                    onCall,
                    onFavorite,
                    it
                )
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            dimensionResource(kz.albevo.kolesadesign.R.dimen.corner_radius_16x),
            dimensionResource(kz.albevo.kolesadesign.R.dimen.corner_radius_16x),
        ),
        scrimColor = Color.Black.copy(alpha = 0.75f),
    ) {
        val listState = rememberLazyGridState()
        // The early return leaves the area under the sheet blank, and the scroll and load-more
        // effects below are never started. An empty list therefore never triggers a load-more
        // request by itself.
        if (photoList.isEmpty()) return@ModalBottomSheetLayout
        Column(
            modifier = Modifier
                .background(colorResource(R.color.photo_list_background))
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_avtoelon_about_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.view_large_padding))
                    .background(Color.White),
                contentScale = ContentScale.Crop
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.photo_list_background)),
                state = listState,
                contentPadding = PaddingValues(
                    dimensionResource(
                        kz.albevo.kolesadesign.R.dimen.padding_2x
                    )
                ),
            ) {
                items(photoList.size) { index ->
                    PhotoListItem(
                        photoList[index].photoUrl,
                        photoList[index].price,
                        photoList[index].title,
                        photoList[index].subTitle,
                        photoList[index].badgeResId,
                    ) {
                        // The click handler runs in the composition's scope, so it is cancelled if
                        // this composable leaves the composition.
                        coroutineScope.launch {
                            viewModel.onItemClicked(photoList[index])
                        }
                    }
                }
            }
        }
        // Keyed on size, so each time appended items change the count, the grid scrolls 120 pixels
        // to reveal the new rows.
        LaunchedEffect(photoList.size) {
            listState.animateScrollBy(ON_SUCCESS_LOAD_SCROLL_DISTANCE)
        }
        // The flow emits only when the scrolling flag changes, so the end check runs when a drag,
        // fling or the animated scroll above comes to rest.
        LaunchedEffect(listState) {
            snapshotFlow { listState.isScrollInProgress }
                .collect { isScrolling ->
                    if (!isScrolling && listState.isScrolledToTheEnd()) {
                        viewModel.onNeedsToLoadMore()
                    }
                }
        }
    }
}

/**
 * Always returns true, so every sheet transition is accepted. The function only reports a hide to
 * the view model, and only while an advert is selected.
 */
fun onModalSheetStateChange(
    sheetStateTargetValue: ModalBottomSheetValue,
    selectedItem: PhotoListItemData?,
    viewModel: PhotoListViewModel
): Boolean {
    if (sheetStateTargetValue == ModalBottomSheetValue.Hidden && selectedItem != null) {
        viewModel.onAdvertDetailDismissed()
    }
    return true
}

private fun getBottomSheetVisibility(selectedItem: PhotoListItemData?) = if (selectedItem == null) {
    ModalBottomSheetValue.Hidden
} else {
    ModalBottomSheetValue.Expanded
}

// True once the last visible item is within the load-more threshold of the end.
fun LazyGridState.isScrolledToTheEnd(): Boolean {
    // If no item is visible, the index falls back to 0. With fewer than 10 items the right side is
    // zero or negative, so the check passes: for 5 items, 0 >= -5.
    return (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >=
        (layoutInfo.totalItemsCount - NEEDS_TO_LOAD_MORE_THRESHOLD)
}
