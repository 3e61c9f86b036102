/*
 * Builds the websocket DefaultConfiguration, exposed as Configuration. Three arguments come from
 * the Koin scope, and the reconnect settings come from a MessageConfigProvider that the caller
 * supplies as a scope lambda.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.messaging.domain.Configuration
import kz.albevo.websocket.data.DefaultConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfigurationDefinition(
    private val messageConfigProvider: Scope.() -> MessageConfigProvider
) : Definition<Configuration> {
    /**
     * The provider lambda runs inside invoke, so the reconnect settings are read when the
     * Configuration is built, not when this definition is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Configuration {
        return DefaultConfiguration(
            scope.get(),
            scope.get(),
            scope.get(),
            messageConfigProvider(scope).reconnectConfiguration()
        )
    }
}
