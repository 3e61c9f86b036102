/*
 * A function object that hands each cabinet navigation value to the fragment and keeps no state of
 * its own.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.CabinetNavigation

internal class NavigationHandler(
    private val fragment: CabinetFragment,
) : (CabinetNavigation) -> Unit {

    override fun invoke(navigation: CabinetNavigation) {
        fragment.handleNavigation(navigation)
    }
}
