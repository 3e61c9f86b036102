/*
 * Builds the PostAdvertRepository binding as a DefaultPostAdvertRepository, resolving a
 * Settings.Editor, an ObjectMapper and the AvtoelonApiClient from the Koin scope.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.Settings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.post.data.DefaultPostAdvertRepository
import uz.avtoelon.post.domain.PostAdvertRepository

/**
 * If any of the three is not bound, the lookup fails when this runs.
 */
internal fun createPostAdvertRepository(scope: Scope, params: ParametersHolder): PostAdvertRepository =
    DefaultPostAdvertRepository(
        scope.get<Settings.Editor>(),
        scope.get<ObjectMapper>(),
        scope.get<AvtoelonApiClient>(),
    )
