/*
 * Renders the main page's error stub as a lazy-list entry, reading the current stub state and
 * routing its refresh action to the view model.
 */
package uz.avtoelon.composemvp.main.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.widget.MainPageErrorStubComposable
import uz.avtoelon.composemvp.widget.MainPageErrorStubState

internal class ErrorStubItem(
    private val errorStubViewState: State<MainPageErrorStubState>,
    private val viewModel: MainPageViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        MainPageErrorStubComposable(
            state = errorStubViewState.value,
            onRefreshClick = ErrorStubRefreshCallback(viewModel)
        )
    }
}
