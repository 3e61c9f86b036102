/*
 * Binds SimpleMediaPlayerProvider to a PlaylistMediaPlayerProvider, whose one dependency is
 * resolved from the scope.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.conversation.presentation.audio.PlaylistMediaPlayerProvider
import kz.albevo.message.conversation.presentation.adapter.audio.SimpleMediaPlayerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SimpleMediaPlayerProviderDefinition : Definition<SimpleMediaPlayerProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SimpleMediaPlayerProvider {
        // Callers who ask for SimpleMediaPlayerProvider receive the playlist implementation but
        // see only the interface type.
        return PlaylistMediaPlayerProvider(scope.get())
    }
}
