/*
 * Koin definition that binds TopErrorVisibilityManager to DefaultTopErrorVisibilityManager, built
 * without dependencies.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.searchresults.presentation.DefaultTopErrorVisibilityManager
import uz.torvilio.searchresults.presentation.TopErrorVisibilityManager

internal object TopErrorVisibilityManagerDefinition : Function2<Scope, ParametersHolder, TopErrorVisibilityManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): TopErrorVisibilityManager {
        // Returned as the interface type; the scope and the parameters are not read.
        return DefaultTopErrorVisibilityManager()
    }
}
