/*
 * Supplies Koin with the Analytics object by returning Analytics.getInstance(), ignoring both the
 * scope and any parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.Analytics

internal object AnalyticsProvider : (Scope, ParametersHolder) -> Analytics {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Analytics {
        return Analytics.getInstance()
    }
}
