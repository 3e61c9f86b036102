/*
 * Returns a new PriceValidatorFactory with no dependencies. As a module factory, each lookup gets
 * its own instance.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.util.PriceValidatorFactory

internal val PriceValidatorFactoryDefinition: Scope.(ParametersHolder) -> PriceValidatorFactory = {
    PriceValidatorFactory()
}
