/*
 * Replaces the view model's main page item list with the given items in one assignment.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.composemvp.model.MainPageItem

internal class FavoriteAdvertsListUpdate(
    private val viewModel: MainPageViewModel,
    private val items: List<MainPageItem>
) {
    suspend operator fun invoke() {
        viewModel._mainPageItemListState.value = items
    }
}
