/*
 * Koin module that wires the promoter key feature: two routers, two view models, the
 * activate-and-save use case, an analytics facade, a restart delegate, two repositories and a
 * local data source. Every binding except the view models is a factory, so each request builds a
 * new instance, and the untyped get() calls are resolved by type when the object is created.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.network.ExceptionMessageFactory
import uz.avtoelon.promoter.data.DefaultPromoterActivateKeyRepository
import uz.avtoelon.promoter.data.DefaultPromoterSavingKeyRepository
import uz.avtoelon.promoter.data.PromoterActivateKeyApiService
import uz.avtoelon.promoter.data.PromoterSavingKeyLocalDataSource
import uz.avtoelon.promoter.data.DefaultPromoterRestartAppDelegate
import uz.avtoelon.promoter.domain.PromoterRestartAppDelegate
import uz.avtoelon.promoter.domain.analytics.PromoterKeyActivationAnalyticsFacade
import uz.avtoelon.promoter.domain.repository.PromoterActivateKeyRepository
import uz.avtoelon.promoter.domain.repository.PromoterSavingKeyRepository
import uz.avtoelon.promoter.domain.usecase.ActivateAndSaveKeyUseCase
import uz.avtoelon.promoter.presentation.PromoterChooseActionBeforePostRouter
import uz.avtoelon.promoter.presentation.PromoterChooseActionBeforePostViewModel
import uz.avtoelon.promoter.presentation.PromoterKeyActivationRouter
import uz.avtoelon.promoter.presentation.PromoterKeyActivationViewModel
import uz.avtoelon.promoter.presentation.PromoterSavingKeyExceptionMessageFactory

/**
 * The same qualifier must appear both where the message factory is bound and where the view model
 * asks for it; if they differ, Koin fails when it creates the view model.
 */
private const val PROMOTER_SAVING_KEY_EXC_MESSAGE_FACTORY = "promoter_saving_key_exc_message_factory"

val promoterModule = module {
    factory { PromoterKeyActivationRouter() }
    // The key comes from the parameters given when the view model is requested, not from the
    // graph.
    viewModel { (promoterKey: String) ->
        PromoterKeyActivationViewModel(
            promoterKey,
            get(),
            get(),
            get(),
            get(named(PROMOTER_SAVING_KEY_EXC_MESSAGE_FACTORY)),
        )
    }
    // The qualifier keeps this binding apart from any other ExceptionMessageFactory binding.
    factory<ExceptionMessageFactory>(named(PROMOTER_SAVING_KEY_EXC_MESSAGE_FACTORY)) {
        PromoterSavingKeyExceptionMessageFactory(
            get(),
        )
    }
    factory { PromoterKeyActivationAnalyticsFacade(get()) }
    factory { ActivateAndSaveKeyUseCase(get(), get(), get()) }
    // androidApplication() works only if Koin was started with an Android context.
    factory<PromoterRestartAppDelegate> { DefaultPromoterRestartAppDelegate(androidApplication()) }
    factory<PromoterActivateKeyRepository> {
        // Because this is a factory, a new service proxy is created from the "app_retrofit"
        // instance on each resolution.
        DefaultPromoterActivateKeyRepository(
            get<Retrofit>(named("app_retrofit")).create(PromoterActivateKeyApiService::class.java),
            get(),
        )
    }
    factory<PromoterSavingKeyRepository> { DefaultPromoterSavingKeyRepository(get()) }
    factory { PromoterSavingKeyLocalDataSource(get()) }
    factory { PromoterChooseActionBeforePostRouter() }
    viewModel { PromoterChooseActionBeforePostViewModel(get(), get(), get(), get()) }
}
