/*
 * Sends payment ProgressState values to handleProgressState, the same fragment method
 * LiveDataProgressHandler uses, so both paths reach one handler.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.ProgressState

private class PaymentProgressHandler(
    private val receiver: UserAdvertsFragment,
) : (ProgressState) -> Unit {
    override fun invoke(state: ProgressState) {
        receiver.handleProgressState(state)
    }
}
