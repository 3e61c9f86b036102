/*
 * Passes each ProgressState to handleProgressState on the fragment, and PaymentProgressHandler
 * calls that same method with the same type.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.ProgressState

private class LiveDataProgressHandler(
    private val receiver: UserAdvertsFragment,
) : (ProgressState) -> Unit {
    override fun invoke(state: ProgressState) {
        receiver.handleProgressState(state)
    }
}
