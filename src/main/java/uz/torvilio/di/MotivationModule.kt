/*
 * Registers Koin factory definitions for the motivation screen: a view model, a JavaScript
 * callback for its web view, the package-loading use case and a router. Because each is a factory,
 * every request builds a new instance, so each view model receives its own freshly built use case.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import uz.torvilio.aps.apsservicepack.PaidPackageDescriptionsRepository
import uz.torvilio.aps.data.PaidPackageRepository
import uz.torvilio.motivation.domai.usecase.DefaultMotivationPackageLoadUseCase
import uz.torvilio.motivation.domai.usecase.MotivationPackageLoadUseCase
import uz.torvilio.motivation.presentation.DefaultMotivationWebViewJavaScriptCallBack
import uz.torvilio.motivation.presentation.MotivationViewModel
import uz.torvilio.motivation.presentation.callback.MotivationWebViewJavaScriptCallBack
import uz.torvilio.motivation.presentation.listener.MotivationJavaScriptEventListener
import uz.torvilio.motivation.presentation.router.MotivationRouter
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.payment.domain.PaymentAppliedDataSource
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.util.AndroidUriWrapper

val motivationModule: Module = module {

    factory {
        // The URI wrapper and base URL are fixed here; the other seven arguments come from the
        // Koin graph, so each must be declared in a loaded module or creation fails.
        MotivationViewModel(
            AndroidUriWrapper(),
            "https://m.autolistings.example",
            get<CredentialStorage>(),
            get<MotivationPackageLoadUseCase>(),
            get<PostAdvertRepository>(),
            get<NavigationEventRepository>(),
            get<PaymentAppliedDataSource>(),
            get<AnalyticsFacade>(),
            get<LocaleHelper>()
        )
    }

    // Callers must supply the listener through parametersOf when requesting the callback, because
    // Koin cannot resolve it from the graph.
    factory<MotivationWebViewJavaScriptCallBack> { (jsEventListener: MotivationJavaScriptEventListener) ->
        DefaultMotivationWebViewJavaScriptCallBack(
            jsEventListener,
            get<ObjectMapper>()
        )
    }

    factory<MotivationPackageLoadUseCase> {
        DefaultMotivationPackageLoadUseCase(
            get<ResourceManager>(),
            get<PaidPackageRepository>(),
            get<PaidPackageDescriptionsRepository>()
        )
    }

    factory {
        // The flag is read once per router creation, so a router keeps the value it was built
        // with.
        MotivationRouter(
            get<Fetcher>().getBoolean("avtoelon_motivation_web_view_enabled")
        )
    }
}
