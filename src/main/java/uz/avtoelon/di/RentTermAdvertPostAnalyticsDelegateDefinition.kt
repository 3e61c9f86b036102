/*
 * Creates a RentTermAdvertPostAnalyticsDelegate with no constructor arguments, and neither the
 * scope nor the parameters affect the result.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.params.RentTermAdvertPostAnalyticsDelegate

internal object RentTermAdvertPostAnalyticsDelegateDefinition :
    (Scope, ParametersHolder) -> RentTermAdvertPostAnalyticsDelegate {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RentTermAdvertPostAnalyticsDelegate {
        return RentTermAdvertPostAnalyticsDelegate()
    }
}
