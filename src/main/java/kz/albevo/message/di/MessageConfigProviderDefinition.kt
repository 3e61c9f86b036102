/*
 * Hands Koin the MessageConfigProvider produced by a caller-supplied scope lambda, the same kind
 * of lambda ConfigurationDefinition takes for its reconnect settings.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.common.domain.MessageConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MessageConfigProviderDefinition(
    private val messageConfigProvider: Scope.() -> MessageConfigProvider
) : Definition<MessageConfigProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageConfigProvider {
        return messageConfigProvider(scope)
    }
}
