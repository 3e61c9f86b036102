/*
 * Koin module, not created at start, that supplies the user adverts presenter.
 */
package uz.torvilio.di

import org.koin.dsl.module
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.useradverts.UserAdvertsContract
import uz.torvilio.useradverts.UserAdvertsPresenter

val cabinetModule = module(
    createdAtStart = false
) {
    // Each injection builds a new presenter; callers must pass the view as a parameter.
    factory<UserAdvertsContract.Presenter> { (view: UserAdvertsContract.View) ->
        UserAdvertsPresenter(view, get<CrossPlatformAnalyticsHandler>(), get<AnalyticsHeaderProvider>())
    }
}
