/*
 * Wraps the favorite callback so that marking an advert as favorite first requests a screenshot
 * and then reports the new state.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import com.smarttoolfactory.screenshot.ScreenshotState

internal class FavoriteStateChangeListener(
    private val screenshotState: ScreenshotState,
    private val onFavoriteStateChangedCallback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        // Unfavoriting skips the capture but still notifies the callback.
        if (isFavorite) {
            screenshotState.capture()
        }
        onFavoriteStateChangedCallback(isFavorite)
    }
}
