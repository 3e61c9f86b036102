/*
 * Shows snackbars from a TorvilioSnackbarHostState, timing each one out and cross-fading between
 * the outgoing and incoming ones. The host starts a timer per current data that calls dismiss when
 * its duration ends. FadeInFadeOut keeps a remembered list of keyed items: it adds the new data,
 * fades every other item to zero and drops each one once its fade finishes. Because that list is
 * not observable, it then forces a recomposition through the stored recompose scope.
 */
package kz.albevo.compose.kolesadesign.snackbar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.delay

/**
 * Length of each fade in and fade out, in milliseconds.
 */
private const val FADE_MILLIS = 150

internal data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: @Composable (content: @Composable () -> Unit) -> Unit
)

/**
 * Shows the host state's current snackbar, dismisses it when its duration runs out, and fades the
 * old snackbar out while the new one fades in.
 */
@Composable
fun TorvilioSnackbarHost(
    hostState: TorvilioSnackbarHostState,
    modifier: Modifier = Modifier,
    snackbar: @Composable (TorvilioSnackbarData) -> Unit
) {
    val currentData = hostState.currentTorvilioSnackbarData
    /**
     * Keyed on the data, so a new snackbar cancels the previous timer. An Indefinite snackbar is
     * never dismissed here.
     */
    LaunchedEffect(currentData) {
        if (currentData != null && currentData.duration != TorvilioSnackbarDuration.Indefinite) {
            delay(currentData.duration.duration)
            currentData.dismiss()
        }
    }
    FadeInFadeOut(current = currentData, modifier = modifier, content = snackbar)
}

@Composable
private fun FadeInFadeOut(
    current: TorvilioSnackbarData?,
    modifier: Modifier,
    content: @Composable (TorvilioSnackbarData) -> Unit
) {
    // Survives recompositions; the items are rebuilt only when the current data changes.
    val state = remember { FadeInFadeOutState<TorvilioSnackbarData?>() }
    if (current != state.current) {
        state.current = current
        val keys = state.items.map { it.key }.toMutableList()
        // The outgoing key stays in the list so its item can keep fading out; a null key is
        // dropped by filterNotNull below.
        if (current !in keys) keys.add(current)
        state.items.clear()
        keys.filterNotNull().mapTo(state.items) { itemKey ->
            FadeInFadeOutAnimationItem(itemKey) { children ->
                val isVisible = itemKey == current
                val alpha by animateFloatAsState(
                    targetValue = if (isVisible) 1f else 0f,
                    animationSpec = tween(durationMillis = FADE_MILLIS, easing = LinearEasing),
                    label = "snackbarAlpha",
                    finishedListener = {
                        if (itemKey != state.current) {
                            // Removes a faded-out item. The check skips an item that became
                            // current again before its fade ended.
                            state.items.removeAll { it.key == itemKey }
                            // The item list is not observable state, so the stored scope is
                            // invalidated to recompose without the removed item.
                            state.scope?.invalidate()
                        }
                    }
                )
                Box(Modifier.graphicsLayer(alpha = alpha)) { children() }
            }
        }
    }
    Box(modifier) {
        // Captured here so the finished listener above can invalidate it.
        state.scope = currentRecomposeScope
        // key(item) ties each item's animation state to its data when the list changes size or
        // order.
        state.items.forEach { (item, transition) ->
            key(item) {
                transition { content(item!!) }
            }
        }
    }
}
