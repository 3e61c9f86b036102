package kz.albevo.messaging.domain.usecase

import kz.albevo.messaging.domain.ClientHolder

/**
 * Drops the current client and connects a new one.
 */
class ReinitializeClientUseCase(
    private val clientHolder: ClientHolder,
    private val initializeClientUseCase: InitializeClientUseCase
) {

    fun execute() {
        clientHolder.destroy()
        initializeClientUseCase.execute()
    }
}
