/*
 * Sends a cabinet action to the fragment's user adverts update, unlike UpdateStatesHandler's state
 * handling.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.domain.model.CabinetAction

internal class UserAdvertsHandler(
    private val fragment: CabinetFragment,
) : (CabinetAction) -> Unit {

    override fun invoke(action: CabinetAction) {
        fragment.handleUpdateUserAdverts(action)
    }
}
