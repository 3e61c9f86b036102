/*
 * Builds a WebSocketProperty whose endpoint is the URL string returned by a scope function given
 * by the caller, invoked with the resolving scope on each resolution.
 */
package kz.albevo.message.di

import kz.albevo.websocket.data.model.WebSocketProperty

import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

class WebSocketPropertyDefinition(
    private val webSocketUrl: Scope.() -> String
) {
    val definition: Definition<WebSocketProperty> = {
        WebSocketProperty(
            endpoint = webSocketUrl.invoke(this)
        )
    }
}
