/*
 * Calls the same fragment NPS start handling as NpsStartHandler, passing the given item through
 * unchanged.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.nps.presentation.model.CabinetNpsData

internal class SharedNpsStartHandler(
    private val fragment: CabinetFragment,
) : (CabinetNpsData) -> Unit {

    override fun invoke(item: CabinetNpsData) {
        fragment.handleNpsStart(item)
    }
}
