/*
 * Draws the dealer page as a Scaffold whose toolbar and body both follow one DealerPageState,
 * showing a loader, an error stub or the loaded content. Back, share and error-button actions go
 * to DealerPageController rather than being handled here. DealerPageScreen owns whether the
 * toolbar title is visible: the loaded content reports it through a callback, and the toolbar
 * reads the flag when it recomposes.
 */
package uz.avtoelon.dealer.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView

import kz.albevo.compose.kolesadesign.extensions.colors.whiteDarkest
import kz.albevo.compose.kolesadesign.loading.Loading
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

import uz.avtoelon.R
import uz.avtoelon.dealer.presentation.DealerPageController
import uz.avtoelon.dealer.presentation.model.DealerPageErrorType
import uz.avtoelon.dealer.presentation.model.DealerPageState
import uz.avtoelon.ui.widget.ErrorStubView

@Composable
fun DealerPageScreen(
    uiState: DealerPageState,
    controller: DealerPageController
) {
    // The flag survives recomposition through remember but starts false, so the title stays hidden
    // until the loaded content sets it true through the callback.
    var shouldShowToolbarTitle by remember { mutableStateOf(false) }

    Scaffold(
        topBar = { ToolbarView(uiState, controller, shouldShowToolbarTitle) },
        backgroundColor = Color.whiteDarkest
    ) {
        // Any state outside these three subtypes leaves the body empty, while the toolbar is still
        // drawn.
        when (uiState) {
            is DealerPageState.Loading -> LoaderView()
            is DealerPageState.Error -> ErrorView(uiState, controller)
            is DealerPageState.Loaded -> DealerPageContent(uiState, controller, shouldShowToolbarTitle = {
                shouldShowToolbarTitle = it
            })
            else -> Unit
        }
    }
}

@Composable
private fun ToolbarView(
    state: DealerPageState,
    controller: DealerPageController,
    shouldShowToolbarTitle: Boolean
) {
    // A title appears only when the flag is true and the state is Loaded. For example, a true flag
    // during Loading yields null, so no ToolbarTextState is built and the toolbar has no title.
    val title = if (shouldShowToolbarTitle) (state as? DealerPageState.Loaded)?.infoData?.name else null
    Toolbar(
        toolbarUiState = ToolbarUiState(
            toolbarNavigationButtonState = ToolbarNavigationButtonState(
                iconResId = kz.albevo.kolesadesign.R.drawable.ic_arrow_back_blue,
                onClick = controller::onBackPressed
            ),
            toolbarTextState = title?.let { ToolbarTextState(it) },
            toolbarButtonsList = listOf(ToolbarActionButtonState(iconResId = R.drawable.ic_menu_share,
                onClick = controller::onShareClicked))
        )
    )
}

@Composable
private fun LoaderView() {
    // The white background covers the Scaffold's backgroundColor while loading.
    Box(
        modifier = Modifier
            .background(color = Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Loading()
    }
}

@Composable
private fun ErrorView(
    data: DealerPageState.Error,
    controller: DealerPageController
) {
    Box(
        modifier = Modifier
            .background(color = Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // This dimension is applied as a vertical offset, moving the stub away from the exact
        // centre.
        val offset = dimensionResource(id = R.dimen.dealer_page_error_stub_view_negative_y_offset)
        // The factory creates the view once, but update runs again with each new Error state. That
        // re-applies the data and replaces the listener, so the listener always sees the current
        // errorType.
        AndroidView(
            factory = { ErrorStubView(it) },
            modifier = Modifier.offset(y = offset),
            update = {
                it.hideProgressBar()
                it.setErrorStubViewData(data.errorData)
                it.setErrorStubButtonClickListener {
                    // NetworkError reloads the page and UnknownError leaves it. Any other error
                    // type makes the button do nothing.
                    when (data.errorType) {
                        DealerPageErrorType.NetworkError -> controller.onReloadPage()
                        DealerPageErrorType.UnknownError -> controller.onBackPressed()
                        else -> Unit
                    }
                }
            }
        )
    }
}
