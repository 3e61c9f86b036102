/*
 * Supplies Koin with the top error visibility manager used by search results, ignoring the scope
 * and the parameters and creating a new default instance on each invocation.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchresults.presentation.DefaultTopErrorVisibilityManager
import uz.avtoelon.searchresults.presentation.TopErrorVisibilityManager

internal object TopErrorVisibilityManagerDefinition : (Scope, ParametersHolder) -> TopErrorVisibilityManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TopErrorVisibilityManager {
        return DefaultTopErrorVisibilityManager()
    }
}
