/*
 * Function object that hands each UserAdvertsLoadState it receives to the fragment's
 * handleUserAdverts and holds no state of its own.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.UserAdvertsLoadState

private class LiveDataLoadStateHandler(
    private val receiver: UserAdvertsFragment,
) : (UserAdvertsLoadState) -> Unit {
    override fun invoke(loadState: UserAdvertsLoadState) {
        receiver.handleUserAdverts(loadState)
    }
}
