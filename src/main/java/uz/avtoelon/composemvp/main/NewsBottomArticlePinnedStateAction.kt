/*
 * Hides the bottom pinned news article by setting its state to null.
 */
package uz.avtoelon.composemvp.main

internal suspend fun MainPageViewModel.clearBottomPinnedNewsStateAction() {
    _bottomPinnedNewsDataState.value = null
}
