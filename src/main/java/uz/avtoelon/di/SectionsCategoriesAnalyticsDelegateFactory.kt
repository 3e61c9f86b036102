/*
 * Creates a DefaultSectionsCategoriesAnalyticsDelegate from the analytics header provider and the
 * AnalyticsFacade found in the Koin scope. If either has no binding, scope.get() throws and the
 * delegate is not created.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.analytics.DefaultSectionsCategoriesAnalyticsDelegate
import uz.avtoelon.analytics.SectionsCategoriesAnalyticsDelegate

internal object SectionsCategoriesAnalyticsDelegateFactory : (Scope, ParametersHolder) -> SectionsCategoriesAnalyticsDelegate {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SectionsCategoriesAnalyticsDelegate {
        return DefaultSectionsCategoriesAnalyticsDelegate(
            analyticsHeaderProvider = scope.get(),
            analyticsFacade = scope.get()
        )
    }
}
