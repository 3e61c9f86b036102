/*
 * Supplies the advert-details gallery analytics facade, built on the analytics facade found in the
 * Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.analytics.AdvertDetailsGalleryAnalyticsFacade
import uz.avtoelon.advert.details.analytics.DefaultAdvertDetailsGalleryAnalyticsFacade

internal object AdvertDetailsGalleryAnalyticsFacadeProvider : (Scope, ParametersHolder) -> AdvertDetailsGalleryAnalyticsFacade {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsGalleryAnalyticsFacade {
        // Values passed at injection time are ignored; only the scope is used.
        return DefaultAdvertDetailsGalleryAnalyticsFacade(
            analyticsFacade = scope.get()
        )
    }
}
