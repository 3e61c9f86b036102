/*
 * Wraps the cabinet fragment so error stub view data can be passed along as a plain function.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.ui.model.ErrorStubViewData

internal class ErrorStubHandler(
    private val fragment: CabinetFragment,
) : (ErrorStubViewData) -> Unit {

    override fun invoke(viewData: ErrorStubViewData) {
        fragment.handleErrorStubView(viewData)
    }
}
