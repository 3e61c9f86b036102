/*
 * Wires the main page's side effects to its view models. It derives three values from the list
 * state: a load-more flag, whether the list has scrolled past the first item, and the key of the
 * last visible item. Each change is forwarded to MainPageViewModel through a keyed LaunchedEffect.
 * Both view models observe the lifecycle for as long as the owner stays the same, the review
 * handler is detached when the composable leaves, and ScrollToTop navigation events animate the
 * list back to the top while the owner is at least STARTED.
 */
package uz.avtoelon.composemvp.main.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.model.MainPageNavigation
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel

const val TOP_POSITION = 0

@Composable
internal fun MainPageEffects(
    viewModel: MainPageViewModel = koinViewModel(),
    fastFiltersViewModel: FastFiltersViewModel = koinViewModel(),
    npsInAppReviewHandler: NpsInAppReviewHandler = get(),
    lazyListState: LazyListState,
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    val isDropdownMenuVisible by viewModel.dropdownMenuVisibilityState.collectAsStateWithLifecycle()

    // remember keeps one state object across recompositions, so the load-more effect below reruns
    // only when this value changes and acts only when it becomes true.
    val needToLoadMore by remember { lazyListState.shouldTriggerLoadMore() }
    val showScrollToTopIcon by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex > TOP_POSITION }
    }

    // A missing item or a non-Int key falls back to 0; with items keyed 7 through 12 visible, this
    // yields 12.
    val mainPageItemsLastVisiblePosition by remember {
        derivedStateOf {
            lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.key as? Int
                ?: TOP_POSITION
        }
    }

    // Keyed on owner, so a new owner gets both observers, and onDispose removes them from the old
    // lifecycle so they do not stay registered.
    DisposableEffect(owner) {
        owner.lifecycle.addObserver(viewModel)
        owner.lifecycle.addObserver(fastFiltersViewModel)
        onDispose {
            owner.lifecycle.removeObserver(viewModel)
            owner.lifecycle.removeObserver(fastFiltersViewModel)
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            npsInAppReviewHandler.detach()
        }
    }

    LaunchedEffect(needToLoadMore) {
        if (needToLoadMore) {
            viewModel.onNeedToLoadMore()
        }
    }

    LaunchedEffect(showScrollToTopIcon) {
        viewModel.setScrollToTopIconState(showScrollToTopIcon)
    }

    // collectLatest cancels a running scroll animation when a newer event arrives, and collection
    // pauses below STARTED.
    LaunchedEffect(owner) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.navigationFlow.collectLatest { navigation ->
                if (navigation is MainPageNavigation.ScrollToTop) {
                    lazyListState.animateScrollToItem(TOP_POSITION)
                }
            }
        }
    }

    LaunchedEffect(isDropdownMenuVisible) {
        if (isDropdownMenuVisible) viewModel.onDropdownTilesShown()
    }

    LaunchedEffect(mainPageItemsLastVisiblePosition) {
        viewModel.onScroll(mainPageItemsLastVisiblePosition)
    }
}
