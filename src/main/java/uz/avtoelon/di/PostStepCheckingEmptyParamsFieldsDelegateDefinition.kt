/*
 * Koin definition function returning a new PostStepCheckingEmptyParamsFieldsDelegate; it takes
 * nothing from the scope or the parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.params.adapter.PostStepCheckingEmptyParamsFieldsDelegate

internal fun createPostStepCheckingEmptyParamsFieldsDelegate(scope: Scope, params: ParametersHolder): PostStepCheckingEmptyParamsFieldsDelegate =
    PostStepCheckingEmptyParamsFieldsDelegate()
