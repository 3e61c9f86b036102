/*
 * Wires the payment-methods feature into Koin, so that callers can resolve its repositories,
 * mappers, use cases and view models without building them by hand. Nearly every binding is a
 * factory, which gives each injection its own new instance. The one exception is the network data
 * source, a single built once from a Retrofit instance found by a named qualifier. Most dependency
 * chains end at `PaymentMethodsViewModel`, which gets its screen data from caller parameters and
 * its collaborators from the graph. Its analytics facade is built from the same payment details
 * the caller passed in.
 */
package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.avtoelon.data.installedapps.InstalledAppsRepository
import uz.avtoelon.main.MainPageTabsRouter
import uz.avtoelon.newpayment.domain.PayPaidPackageUseCase
import uz.avtoelon.paymentmethods.analytics.InstalledAppsAnalyticsFacade
import uz.avtoelon.paymentmethods.analytics.PaymentMethodsAnalyticsFacade
import uz.avtoelon.paymentmethods.data.PaymentMethodsDataSource
import uz.avtoelon.paymentmethods.data.PaymentMethodsErrorAlertDataSource
import uz.avtoelon.paymentmethods.data.ThirdPartyAppPackageNameDataSource
import uz.avtoelon.paymentmethods.data.mappers.PaymentMethodsMapper
import uz.avtoelon.paymentmethods.domain.InstalledPaymentAppsUseCase
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodAppPackageNameRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodUserAnalyticsSegmentRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsErrorAlertRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository
import uz.avtoelon.paymentmethods.domain.repository.SetServiceRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppInstalledRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkMeasuredTimeRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkRepository
import uz.avtoelon.paymentmethods.presentation.PaymentMethodListFactory
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsSharedViewModel
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsViewModel
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardsConfigProvider
import uz.avtoelon.paymentmethods.presentation.ThirdPartyAppLinkActivityResolver
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentMethodsToViewDataMapper
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentThirdPartyAppSourceMapper
import uz.avtoelon.paymentmethods.presentation.mappers.RawToPaymentMethodErrorAlertMapper
import uz.avtoelon.paymentmethods.presentation.mappers.ThirdPartyAppLinkMapper
import kz.albevo.fetcher.Fetcher
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import uz.avtoelon.data.installedapps.DefaultInstalledAppsRepository
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.paymentmethods.analytics.DefaultPaymentMethodsAnalyticsFacade
import uz.avtoelon.paymentmethods.data.DefaultPaymentMethodAppPackageNameRepository
import uz.avtoelon.paymentmethods.data.DefaultSetServiceRepository
import uz.avtoelon.paymentmethods.presentation.DefaultThirdPartyAppLinkActivityResolver
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/**
 * Bindings elsewhere in the graph can use this module only after it is loaded into Koin together
 * with the modules that supply the types it does not define.
 */
val paymentMethodsModule = module {
    factory<PaymentMethodListFactory>(definition = PaymentMethodListFactoryDefinition)
    factory<PaymentSavedCardsConfigProvider>(definition = PaymentSavedCardsConfigProviderDefinition)

    factory<PaymentMethodUserAnalyticsSegmentRepository>(definition = PaymentMethodUserAnalyticsSegmentRepositoryDefinition)
    factory<ThirdPartyAppLinkRepository>(definition = ThirdPartyAppLinkRepositoryDefinition)
    factory<ThirdPartyAppLinkMeasuredTimeRepository>(definition = ThirdPartyAppLinkMeasuredTimeRepositoryDefinition)
    // Brings the definitions of the two listed modules into this one, so loading this module also
    // registers their bindings.
    includes(thirdPartyAppLinkMapperModule, thirdPartyAppPackageNameDataSourceModule)

    factory<PaymentMethodsMapper>(definition = PaymentMethodsMapperDefinition)
    factory<InstalledPaymentAppsUseCase>(definition = InstalledPaymentAppsUseCaseDefinition)
    factory<InstalledAppsAnalyticsFacade>(definition = InstalledAppsAnalyticsFacadeDefinition)

    factory<ThirdPartyAppInstalledRepository>(definition = ThirdPartyAppInstalledRepositoryDefinition)
    factory<PaymentMethodsErrorAlertRepository>(definition = PaymentMethodsErrorAlertRepositoryDefinition)
    factory<RawToPaymentMethodErrorAlertMapper>(definition = RawToPaymentMethodErrorAlertMapperDefinition)
    factory<PaymentMethodsErrorAlertDataSource>(definition = PaymentMethodsErrorAlertDataSourceDefinition)
    factory<PaymentThirdPartyAppSourceMapper>(definition = PaymentThirdPartyAppSourceMapperDefinition)

    // Registered as a view model, so Koin ties each instance to the owner that requests it instead
    // of making a new one on every lookup.
    viewModel<PaymentMethodsSharedViewModel>(definition = PaymentMethodsSharedViewModelDefinition)

    factory { PaymentMethodsToViewDataMapper() }

    factory<PaymentMethodsRepository>(definition = PaymentMethodsRepositoryDefinition)

    // Scoped as single, so the Retrofit proxy for this data source is created on first request and
    // reused by every repository that depends on it.
    single {
        // If nothing is registered under this qualifier, Koin fails at the first resolution of
        // this single, not when the module is loaded.
        val apiRetrofitBuilder: Retrofit = get(named(RETROFIT_API_PAY_REST_BUILDER))
        paymentApiPay(apiRetrofitBuilder)
    }

    // The data source is not bound in this module's own lines, so it must come from an included or
    // other loaded module.
    factory<PaymentMethodAppPackageNameRepository> {
        DefaultPaymentMethodAppPackageNameRepository(thirdPartyAppPackageNameDataSource = get())
    }

    factory<SetServiceRepository> {
        DefaultSetServiceRepository(
            avtoelonApiClient = get()
        )
    }

    factory { MainPageTabsRouter() }

    factory {
        PayPaidPackageUseCase(
            setServiceRepository = get(),
        )
    }

    factory<ThirdPartyAppLinkActivityResolver> { DefaultThirdPartyAppLinkActivityResolver() }

    // `androidApplication()` works only if Koin was started with an Android context; otherwise
    // resolving this factory throws.
    factory<InstalledAppsRepository> { DefaultInstalledAppsRepository(packageManager = androidApplication().packageManager) }

    // Koin destructures parameters by position, so callers must pass `parametersOf(paymentDetails,
    // motivationSource)` in that order. For example, swapping the two values would fail the type
    // cast.
    viewModel { (data: PaymentDetailsViewData, motivationSource: MotivationSource) ->
        PaymentMethodsViewModel(
            paymentDetailsViewData = data,
            motivationSource = motivationSource,
            paymentMethodsRepository = get(),
            rawToPaymentMethodErrorAlertMapper = get(),
            paymentThirdPartyAppSourceMapper = get(),
            localeHelper = get(),
            analyticsFacade = get { parametersOf(data) },
            thirdPartyAppLinkLoadTimeOut = get<Fetcher>().getLong("third_party_deep_link_loading_timeout_in_millis"),
            thirdPartyAppLinkMeasuredTimeRepository = get(),
            thirdPartyAppInstalledRepository = get(),
            paymentMethodAppPackageNameRepository = get(),
            installedPaymentAppsUseCase = get(),
            installedAppsAnalyticsFacade = get(),
            paymentMethodUserAnalyticsSegmentRepository = get(),
            paymentMethodsErrorAlertRepository = get(),
            paymentMethodListFactory = get(),
        )
    }

    // Takes the payment details as a runtime parameter, so it is resolved only through the view
    // model's `get { parametersOf(data) }` and gives one facade per screen's details.
    factory<PaymentMethodsAnalyticsFacade> { (data: PaymentDetailsViewData) ->
        DefaultPaymentMethodsAnalyticsFacade(paymentDetails = data, analyticsFacade = get())
    }
}

/**
 * Must match, character for character, the qualifier name used where the pay REST Retrofit is
 * registered.
 */
private const val RETROFIT_API_PAY_REST_BUILDER = "retrofit_api_pay_rest_builder"

private fun paymentApiPay(apiRetrofitBuilder: Retrofit): PaymentMethodsDataSource {
    // Retrofit builds the implementation as a dynamic proxy, so `PaymentMethodsDataSource` must be
    // an interface with Retrofit HTTP annotations, or `create` throws.
    return apiRetrofitBuilder.create(PaymentMethodsDataSource::class.java)
}
