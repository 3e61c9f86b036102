/*
 * Gives Koin a ServerMessageListProcessor built with no arguments, so neither the scope nor the
 * passed parameters are used.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.data.mapper.ServerMessageListProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerMessageListProcessorDefinition : Definition<ServerMessageListProcessor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServerMessageListProcessor {
        return ServerMessageListProcessor()
    }
}
