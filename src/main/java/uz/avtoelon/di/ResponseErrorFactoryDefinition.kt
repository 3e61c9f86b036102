/*
 * Binds ResponseErrorFactory to a new DefaultResponseErrorFactory, which needs nothing from the
 * scope or the injection parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.data.analytics.DefaultResponseErrorFactory
import uz.avtoelon.post.domain.analytics.ResponseErrorFactory

internal fun createResponseErrorFactory(scope: Scope, params: ParametersHolder): ResponseErrorFactory =
    DefaultResponseErrorFactory()
