/*
 * Builds the installed-apps analytics facade for Koin, which calls this object with the current
 * scope and any parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.analytics.DefaultInstalledAppsAnalyticsFacade
import uz.avtoelon.paymentmethods.analytics.InstalledAppsAnalyticsFacade

internal object InstalledAppsAnalyticsFacadeDefinition :
    Function2<Scope, ParametersHolder, InstalledAppsAnalyticsFacade> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InstalledAppsAnalyticsFacade {
        // The parameters are ignored, and the single constructor argument is looked up by type in
        // the calling scope.
        return DefaultInstalledAppsAnalyticsFacade(scope.get())
    }
}
