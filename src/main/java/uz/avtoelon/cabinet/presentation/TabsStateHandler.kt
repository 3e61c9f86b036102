/*
 * Forwards each cabinet tabs state to the fragment's tabs state handling, as a stateless function
 * object.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.CabinetTabsState

internal class TabsStateHandler(
    private val fragment: CabinetFragment,
) : (CabinetTabsState) -> Unit {

    override fun invoke(state: CabinetTabsState) {
        fragment.handleCabinetTabsState(state)
    }
}
