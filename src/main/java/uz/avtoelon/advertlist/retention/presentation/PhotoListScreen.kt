/*
 * Renders the photo list screen from one state value: a centered loader while loading, a classic
 * error stub view with a retry button on failure, and the list with its detail bottom sheet once
 * loaded. Each branch gets the view model, so user actions go back to it. The screen keeps no
 * state of its own and just recomposes when a new state arrives.
 */
package uz.avtoelon.advertlist.retention.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kz.albevo.compose.kolesadesign.loading.Loading
import uz.avtoelon.advertlist.retention.presentation.model.PhotoListState
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.ui.widget.ErrorStubView

@Composable
fun PhotoListScreen(
    uiState: PhotoListState,
    viewModel: PhotoListViewModel,
    listener: BottomNavigationStateListener?
) {
    // Any other state type draws nothing.
    when (uiState) {
        is PhotoListState.Loading -> showLoader()
        is PhotoListState.Error -> showErrorView(uiState, viewModel)
        is PhotoListState.Loaded -> showPhotoList(uiState, viewModel, listener)
        else -> Unit
    }
}

@Composable
private fun showLoader() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Loading()
    }
}

@Composable
private fun showErrorView(
    errorState: PhotoListState.Error,
    viewModel: PhotoListViewModel
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The factory builds the classic ErrorStubView once. The update block runs again on every
        // recomposition, so the current errorState is rebound each time.
        AndroidView(
            factory = { context ->
                ErrorStubView(context)
            },
            update = { errorStubView ->
                errorStubView.apply {
                    // Clears any progress indicator left from an earlier retry click, so rebound
                    // error data never shows in the loading look.
                    hideProgressBar()
                    setErrorStubViewData(errorState.errorData)
                    setErrorStubButtonClickListener {
                        // The progress indicator appears at once on click, before the view model's
                        // Loading state reaches the screen.
                        errorStubView.showProgressBar()
                        viewModel.onRetryButtonClicked()
                    }
                }
            }
        )
    }
}

@Composable
private fun showPhotoList(
    loaded: PhotoListState.Loaded,
    viewModel: PhotoListViewModel,
    listener: BottomNavigationStateListener?
) {
    // A null photo list is passed as an empty list, so the list composable never gets null. The
    // selected item goes along as the detail sheet's data.
    AdvertListWithDetailBottomSheet(
        photoList = loaded.photoList ?: emptyList(),
        data = loaded.selectedItem,
        viewModel = viewModel,
        listener = listener
    )
}
