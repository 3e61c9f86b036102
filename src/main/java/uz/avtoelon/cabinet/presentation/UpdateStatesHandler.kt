/*
 * Sends a cabinet action to the fragment's update states handling; UserAdvertsHandler routes the
 * same type elsewhere.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.domain.model.CabinetAction

internal class UpdateStatesHandler(
    private val fragment: CabinetFragment,
) : (CabinetAction) -> Unit {

    override fun invoke(action: CabinetAction) {
        fragment.handleUpdateStates(action)
    }
}
