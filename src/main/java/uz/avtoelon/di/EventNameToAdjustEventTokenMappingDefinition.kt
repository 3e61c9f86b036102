/*
 * Koin definition that builds the event-name-to-Adjust-token mapping without resolving anything
 * from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.launcher.analytics.EventNameToAdjustEventTokenMapping

internal object EventNameToAdjustEventTokenMappingDefinition : Function2<Scope, ParametersHolder, EventNameToAdjustEventTokenMapping> {
    override fun invoke(scope: Scope, params: ParametersHolder): EventNameToAdjustEventTokenMapping {
        // A new mapping object is created every time this definition runs.
        return EventNameToAdjustEventTokenMapping()
    }
}
