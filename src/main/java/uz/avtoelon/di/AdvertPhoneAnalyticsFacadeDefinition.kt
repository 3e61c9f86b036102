/*
 * Builds the phone analytics facade around the general analytics facade, which it receives from
 * the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.phone.analytics.AdvertPhoneAnalyticsFacade

internal object AdvertPhoneAnalyticsFacadeDefinition :
    Function2<Scope, ParametersHolder, AdvertPhoneAnalyticsFacade> {

    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdvertPhoneAnalyticsFacade {
        // Looked up by type alone, with no qualifier.
        return AdvertPhoneAnalyticsFacade(
            analyticsFacade = scope.get()
        )
    }
}
