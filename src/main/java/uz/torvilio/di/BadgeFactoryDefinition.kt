/*
 * Koin definition that binds BadgeFactory to DefaultBadgeFactory, built without dependencies.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.category.data.search.BadgeFactory
import uz.torvilio.category.data.search.DefaultBadgeFactory

internal object BadgeFactoryDefinition : Function2<Scope, ParametersHolder, BadgeFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): BadgeFactory {
        // Any parameters passed by the caller are ignored.
        return DefaultBadgeFactory()
    }
}
