/*
 * Binds the params use case interface to its default implementation, resolving the parameter
 * repository from the Koin scope, so code asking for the interface never names the concrete class.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.domain.usecase.AdvertPostParamsUseCase
import uz.avtoelon.post.domain.usecase.DefaultAdvertPostParamsUseCase

internal object AdvertPostParamsUseCaseDefinition : Function2<Scope, ParametersHolder, AdvertPostParamsUseCase> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AdvertPostParamsUseCase = DefaultAdvertPostParamsUseCase(
        parameterRepository = scope.get(),
    )
}
