/*
 * Forwards the cabinet NPS data to the fragment's NPS start handling whenever it is invoked.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.nps.presentation.model.CabinetNpsData

internal class NpsStartHandler(
    private val fragment: CabinetFragment,
) : (CabinetNpsData) -> Unit {

    override fun invoke(item: CabinetNpsData) {
        fragment.handleNpsStart(item)
    }
}
