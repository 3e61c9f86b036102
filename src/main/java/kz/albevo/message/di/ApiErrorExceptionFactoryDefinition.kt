/*
 * Koin definition that binds the ApiErrorExceptionFactory type to
 * ConversationApiErrorExceptionFactory, handing it the scope's ResourceManager. Parameters are
 * ignored.
 */
package kz.albevo.message.di

import kz.albevo.message.data.api.ApiErrorExceptionFactory
import kz.albevo.message.data.api.ConversationApiErrorExceptionFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiErrorExceptionFactoryDefinition :
    (Scope, ParametersHolder) -> ApiErrorExceptionFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiErrorExceptionFactory {
        // Callers only request the interface, so switching the implementation changes only this
        // line.
        return ConversationApiErrorExceptionFactory(resourceManager = scope.get<ResourceManager>())
    }
}
