/*
 * Koin definition that binds AdvertListDataDelegate to its default implementation, which is built
 * without dependencies.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advertlist.presentation.AdvertListDataDelegate
import uz.torvilio.advertlist.presentation.DefaultAdvertListDataDelegate

internal object AdvertListDataDelegateDefinition : Function2<Scope, ParametersHolder, AdvertListDataDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdvertListDataDelegate {
        // Returned as the interface type, so dependents resolving this definition see only
        // AdvertListDataDelegate.
        return DefaultAdvertListDataDelegate()
    }
}
