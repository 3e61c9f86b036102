/*
 * Builds a PriceValidatorFactory with no dependencies, created anew on each factory lookup.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.util.PriceValidatorFactory

internal val PriceValidatorFactoryDefinition: Definition<PriceValidatorFactory> = {
    PriceValidatorFactory()
}
