/*
 * Creates AdvertStatisticsViewModel with cross-platform and payment analytics taken from the
 * scope, plus fixed coroutine dispatchers.
 */
package uz.avtoelon.di

import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.AdvertStatisticsViewModel
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade

internal val AdvertStatisticsViewModelDefinition: Function2<Scope, ParametersHolder, AdvertStatisticsViewModel> = {
        scope: Scope, holder: ParametersHolder ->
    AdvertStatisticsViewModel(
        crossPlatformAnalyticsHandler = scope.get(CrossPlatformAnalyticsHandler::class, null, null),
        paymentAnalyticsFacade = scope.get(PaymentAnalyticsFacade::class, null, null),
        ioContext = Dispatchers.IO,
        uiContext = Dispatchers.Main
    )
}
