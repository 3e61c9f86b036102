/*
 * Builds MessageApiClient around a NetworkManager, which it gets by invoking a scope function
 * given by the caller with the resolving scope.
 */
package kz.albevo.message.di

import kz.albevo.message.data.api.MessageApiClient
import kz.albevo.network.NetworkManager

import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

class MessageApiClientDefinition(
    private val apiNetworkManager: Scope.() -> NetworkManager
) {
    val definition: Definition<MessageApiClient> = {
        MessageApiClient(
            apiNetworkManager.invoke(this)
        )
    }
}
