/*
 * Builds the A/B test values provider, passing it the fetcher and object mapper that the same Koin
 * scope resolves.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.abtest.AbTestValuesProvider
import uz.avtoelon.abtest.DefaultAbTestValuesProvider

internal val AbTestValuesProviderDefinition: Definition<AbTestValuesProvider> = {
    DefaultAbTestValuesProvider(
        fetcher = get(),
        objectMapper = get(),
    )
}
