/*
 * Creates the default post-contact repository, backed by the preferences instance that Koin
 * resolves under the post_contact_preference qualifier.
 */
package uz.avtoelon.di

import kz.albevo.postadvert.data.DefaultPostContactRepository
import kz.albevo.postadvert.domain.PostContactRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val PostContactRepositoryFactory: (Scope, ParametersHolder) -> PostContactRepository = { scope, _ ->
    DefaultPostContactRepository(sharedPreferences = scope.get(qualifier = named("post_contact_preference")))
}
