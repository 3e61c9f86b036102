/*
 * Turns each ErrorStubViewData into a call on the fragment's handleErrorStubView, and nothing is
 * filtered or stored.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.ui.model.ErrorStubViewData

private class LiveDataErrorStubHandler(
    private val receiver: UserAdvertsFragment,
) : (ErrorStubViewData) -> Unit {
    override fun invoke(errorStub: ErrorStubViewData) {
        receiver.handleErrorStubView(errorStub)
    }
}
