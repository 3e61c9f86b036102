/*
 * Passes each cabinet header it receives straight to the fragment's header handling, acting as a
 * function object.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.CabinetHeader

internal class HeadersHandler(
    private val fragment: CabinetFragment,
) : (CabinetHeader) -> Unit {

    override fun invoke(header: CabinetHeader) {
        fragment.handleCabinetHeaders(header)
    }
}
