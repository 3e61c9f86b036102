/*
 * Connects the socket client by calling create on the shared holder.
 */
package kz.albevo.messaging.domain.usecase

import kz.albevo.messaging.domain.ClientHolder

class InitializeClientUseCase(private val clientHolder: ClientHolder) {

    fun execute() {
        clientHolder.create()
    }
}
