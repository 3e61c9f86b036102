/*
 * Binds the merge use case interface to its default implementation, which takes no constructor
 * arguments, so each call returns a new instance without looking anything up in the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.domain.usecase.DefaultMergePostFormElementsWithParamsUseCase
import uz.avtoelon.post.domain.usecase.MergePostFormElementsWithParamsUseCase

internal object MergePostFormElementsWithParamsUseCaseDefinition :
    Function2<Scope, ParametersHolder, MergePostFormElementsWithParamsUseCase> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): MergePostFormElementsWithParamsUseCase = DefaultMergePostFormElementsWithParamsUseCase()
}
