/*
 * Koin definition that ignores its parameters and wraps the scope's UserRepository in a new
 * DefaultUserFetcher on each call.
 */
package uz.avtoelon.di

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.nps.domain.UserFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.nps.domain.DefaultUserFetcher

internal val UserFetcherDefinition: Scope.(
    ParametersHolder
) -> UserFetcher =
    { _ -> DefaultUserFetcher(get<UserRepository>()) }
