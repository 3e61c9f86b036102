/*
 * Provides Koin with a new default badge factory each time it runs; it needs no dependencies or
 * parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.category.data.search.BadgeFactory
import uz.avtoelon.category.data.search.DefaultBadgeFactory

internal object BadgeFactoryDefinition {

    val invoke: Scope.(ParametersHolder) -> BadgeFactory = {
        DefaultBadgeFactory()
    }
}
