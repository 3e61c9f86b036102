/*
 * Adapts UserAdvertsFragment into a CabinetAction function, and each action it receives goes
 * straight to handleUpdateUserAdverts.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.domain.model.CabinetAction

private class CabinetActionHandler(
    private val receiver: UserAdvertsFragment,
) : (CabinetAction) -> Unit {
    override fun invoke(action: CabinetAction) {
        receiver.handleUpdateUserAdverts(action)
    }
}
