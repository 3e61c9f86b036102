/*
 * Builds DefaultPostContactRepository as the PostContactRepository, backed by the
 * SharedPreferences binding named post_contact_preference. The module holds it as a single, so
 * every consumer shares one instance.
 */
package uz.torvilio.di

import android.content.SharedPreferences
import kz.albevo.postadvert.data.DefaultPostContactRepository
import kz.albevo.postadvert.domain.PostContactRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val PostContactRepositoryDefinition: Scope.(ParametersHolder) -> PostContactRepository = {
    DefaultPostContactRepository(
        sharedPreferences = get<SharedPreferences>(
            qualifier = named(
                name = "post_contact_preference"
            )
        )
    )
}
