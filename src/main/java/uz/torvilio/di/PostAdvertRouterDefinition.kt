/*
 * Supplies a new PostAdvertRouter, built without dependencies, each time Koin resolves it.
 */
package uz.torvilio.di

import kz.albevo.postadvert.presentation.PostAdvertRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PostAdvertRouterDefinition: Scope.(ParametersHolder) -> PostAdvertRouter = {
    PostAdvertRouter()
}
