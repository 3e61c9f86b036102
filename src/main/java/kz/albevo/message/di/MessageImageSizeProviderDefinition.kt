/*
 * Binds MessageImageSizeProvider to DefaultMessageImageSizeProvider, whose one constructor
 * argument is resolved from the Koin scope by type.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.conversation.domain.MessageImageSizeProvider
import kz.albevo.message.conversation.presentation.common.DefaultMessageImageSizeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessageImageSizeProviderDefinition : Definition<MessageImageSizeProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageImageSizeProvider {
        // The declared return type is the interface, so callers who resolve
        // MessageImageSizeProvider receive this implementation.
        return DefaultMessageImageSizeProvider(scope.get())
    }
}
