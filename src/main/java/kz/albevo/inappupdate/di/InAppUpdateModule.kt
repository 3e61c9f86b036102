/*
 * Builds a Koin module that wires the flexible in-app update feature from the app-supplied config
 * and analytics lambdas. Every binding is a factory, so each resolution builds fresh objects and
 * calls the lambdas again. The delegate at the top of the graph pulls in the analytics handler and
 * offer interactor, which in turn resolve the use case, repository and local data source.
 */
package kz.albevo.inappupdate.di

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.inappupdate.data.AppUpdateDataLocalDataSource
import kz.albevo.inappupdate.data.DefaultAppUpdateDataRepository
import kz.albevo.inappupdate.domain.AppUpdateDataRepository
import kz.albevo.inappupdate.domain.analytics.AppUpdateAnalyticsFacade
import kz.albevo.inappupdate.domain.analytics.FlexibleUpdateAnalyticsHandler
import kz.albevo.inappupdate.domain.model.AppUpdateConfig
import kz.albevo.inappupdate.flexible.domain.FlexibleUpdateDelegate
import kz.albevo.inappupdate.flexible.domain.FlexibleUpdateOfferInteractor
import kz.albevo.inappupdate.flexible.domain.FlexibleUpdateOfferUseCase
import kz.albevo.inappupdate.flexible.presentation.DefaultFlexibleUpdateDelegate
import kz.albevo.inappupdate.flexible.presentation.FlexibleUpdateView
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module

class InAppUpdateModule {

    /**
     * Both lambdas run with the resolving Scope as receiver, so they may call get() themselves.
     */
    fun create(
            config: Scope.() -> AppUpdateConfig,
            analyticsFacade: Scope.() -> AnalyticsFacade
    ) = module {
        // get() resolves the AppUpdateDataLocalDataSource factory declared below; declaration
        // order inside a module does not matter.
        factory<AppUpdateDataRepository> { DefaultAppUpdateDataRepository(get()) }
        factory { AppUpdateDataLocalDataSource(androidContext()) }
        factory {
            AppUpdateAnalyticsFacade(
                    versionCode = config().currentVersionCode,
                    analyticsFacade = analyticsFacade()
            )
        }

        factory {
            FlexibleUpdateOfferInteractor(
                    flexibleUpdateOfferUseCase = get(),
                    currentVersionCode = config().currentVersionCode,
                    appUpdateDataRepository = get()
            )
        }

        factory {
            // Calling config() once here takes both limits from the same AppUpdateConfig instance.
            val cfg = config()
            FlexibleUpdateOfferUseCase(
                    showMaxCount = cfg.showMaxCount,
                    waitDaysBeforeOffer = cfg.waitDaysBeforeOffer,
                    appUpdateDataRepository = get()
            )
        }

        // The caller must pass the view as a parameter when resolving this delegate. Each delegate
        // gets its own AppUpdateManager.
        factory<FlexibleUpdateDelegate> { (view: FlexibleUpdateView) ->
            DefaultFlexibleUpdateDelegate(
                    view = view,
                    appUpdateManager = AppUpdateManagerFactory.create(androidContext()),
                    analyticsHandler = get(),
                    offerInteractor = get()
            )
        }

        factory {
            FlexibleUpdateAnalyticsHandler(
                    appUpdateAnalyticsFacade = get()
            )
        }
    }
}
