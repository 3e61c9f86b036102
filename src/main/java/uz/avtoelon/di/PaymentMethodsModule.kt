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

/**
 * Definitions are resolved lazily when first requested, so their order in this block does not
 * matter. Factory entries build a new instance on every injection and must not be relied on to
 * share state.
 */
val paymentMethodsModule = module {
    // Scoped to the requesting ViewModelStoreOwner, so it survives configuration changes and is
    // cleared with that owner.
    viewModel<PaymentMethodsViewModel> { paymentMethodsViewModel() }
    factory<PaymentMethodListFactory> { paymentMethodListFactory() }
    factory<PaymentSavedCardsConfigProvider> { paymentSavedCardsConfigProvider() }

    factory<PaymentMethodsRepository> { paymentMethodsRepository() }
    factory<PaymentMethodUserAnalyticsSegmentRepository> { paymentMethodUserAnalyticsSegmentRepository() }
    factory<ThirdPartyAppLinkRepository> { thirdPartyAppLinkRepository() }
    factory<ThirdPartyAppLinkMeasuredTimeRepository> { thirdPartyAppLinkMeasuredTimeRepository() }
    factory<ThirdPartyAppLinkMapper> { thirdPartyAppLinkMapper() }
    factory<ThirdPartyAppPackageNameDataSource> { thirdPartyAppPackageNameDataSource() }
    factory<PaymentMethodAppPackageNameRepository> { paymentMethodAppPackageNameRepository() }
    factory<InstalledAppsRepository> { installedAppsRepository() }
    factory<ThirdPartyAppLinkActivityResolver> { thirdPartyAppLinkActivityResolver() }

    factory<PaymentMethodsMapper> { paymentMethodsMapper() }
    factory<PaymentMethodsToViewDataMapper> { paymentMethodsToViewDataMapper() }
    factory<PaymentMethodsAnalyticsFacade> { paymentMethodsAnalyticsFacade() }
    factory<SetServiceRepository> { setServiceRepository() }
    factory<MainPageTabsRouter> { mainPageTabsRouter() }

    // The only single here: every repository, use case or view model that injects
    // PaymentMethodsDataSource gets the same instance for the life of the Koin container, so any
    // state it holds is shared. Making it a factory would give each consumer its own copy.
    single<PaymentMethodsDataSource> { paymentMethodsDataSource() }

    factory<PayPaidPackageUseCase> { payPaidPackageUseCase() }
    factory<InstalledPaymentAppsUseCase> { installedPaymentAppsUseCase() }
    factory<InstalledAppsAnalyticsFacade> { installedAppsAnalyticsFacade() }

    factory<ThirdPartyAppInstalledRepository> { thirdPartyAppInstalledRepository() }
    factory<PaymentMethodsErrorAlertRepository> { paymentMethodsErrorAlertRepository() }
    factory<RawToPaymentMethodErrorAlertMapper> { rawToPaymentMethodErrorAlertMapper() }
    factory<PaymentMethodsErrorAlertDataSource> { paymentMethodsErrorAlertDataSource() }
    factory<PaymentThirdPartyAppSourceMapper> { paymentThirdPartyAppSourceMapper() }

    // Callers get the same instance only when they resolve it from the same ViewModelStoreOwner.
    // Resolving it from different owners yields separate instances.
    viewModel<PaymentMethodsSharedViewModel> { paymentMethodsSharedViewModel() }
}
