/*
 * Gathers the payment-screen bindings into one Koin module, each pointing at a definition lambda
 * held elsewhere in this package. Plain classes are registered as factories, so every injection
 * builds a fresh object. The network manager and pay-gate client are singles, created once and
 * shared by everything that injects them. The two view models use the viewModel DSL, so each
 * instance lives as long as its owner's ViewModelStore.
 */
package uz.avtoelon.di

import kz.albevo.network.NetworkManager
import uz.avtoelon.paymentmethods.data.mappers.PaymentMethodsMapper
import kz.albevo.sdk.util.LocaleHelper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.data.pay.AvtoelonPayGateClient
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.analytics.PaymentWebViewJavaScriptCallback
import uz.avtoelon.newpayment.analytics.WebViewAnalyticsFacade
import uz.avtoelon.newpayment.presentation.NativeAppLauncher
import uz.avtoelon.newpayment.presentation.PaymentResultPageViewModel
import uz.avtoelon.newpayment.presentation.PaymentResultUrlChecker
import uz.avtoelon.newpayment.presentation.PaymentWebActivityRouter
import uz.avtoelon.newpayment.presentation.PaymentWebViewModel
import uz.avtoelon.newpayment.presentation.success.PaidPackageSuccessCloseButtonTextProvider
import uz.avtoelon.newpayment.presentation.success.PaidPackageSuccessTitleProvider
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.payment.inapp.TopUpInAppViewModel
import uz.avtoelon.web.FileExtensionsFactory
import org.koin.androidx.viewmodel.dsl.viewModel


internal val paymentInAppModule = module {
    factory<PaymentResultPageViewModel>(definition = PaymentResultPageViewModelDefinition)
    // The qualifier keeps this NetworkManager apart from any unqualified binding of the same type,
    // so a lookup must pass exactly this name to get it.
    single<NetworkManager>(named("api_pay_network_manager"), definition = NetworkManagerDefinition)
    single<AvtoelonPayGateClient>(definition = AvtoelonPayGateClientDefinition)
    factory<LocaleHelper>(definition = LocaleHelperDefinition)
    factory<PaymentTypeToAnalyticsNameMapper>(definition = PaymentTypeToAnalyticsNameMapperDefinition)
    // Both PaidPackageIconProvider bindings share one type, so only their qualifiers tell them
    // apart, and a request without a qualifier matches neither of them.
    factory<PaidPackageIconProvider>(named("paid_package_default_icon_provider"), definition = PaidPackageDefaultIconProviderDefinition)
    factory<PaidPackageIconProvider>(named("paid_package_large_icon_provider"), definition = PaidPackageLargeIconProviderDefinition)
    factory<PaymentResultUrlChecker>(definition = PaymentResultUrlCheckerDefinition)
    factory<NativeAppLauncher>(definition = NativeAppLauncherDefinition)
    factory<PaymentMethodsMapper>(definition = PaymentMethodsMapperDefinition)
    factory<PaymentWebActivityRouter>(definition = PaymentWebActivityRouterDefinition)
    factory<WebViewAnalyticsFacade>(definition = WebViewAnalyticsFacadeDefinition)
    // The name is case-sensitive, including the capital S, so every lookup must spell it exactly
    // this way.
    factory<PaymentWebViewJavaScriptCallback>(named("payment_web_view_javaScript_callback"), definition = PaymentWebViewJavaScriptCallbackDefinition)
    factory<PaymentAnalyticsFacade>(definition = PaymentAnalyticsFacadeDefinition)
    factory<PaidPackageSuccessTitleProvider>(definition = PaidPackageSuccessTitleProviderDefinition)
    factory<PaidPackageSuccessCloseButtonTextProvider>(definition = PaidPackageSuccessCloseButtonTextProviderDefinition)
    factory<FileExtensionsFactory>(definition = FileExtensionsFactoryDefinition)

    // viewModel ties the instance to the Activity or Fragment that requests it, so it survives
    // configuration changes instead of being rebuilt on each injection like the factories above.
    viewModel<TopUpInAppViewModel>(definition = TopUpInAppViewModelDefinition)

    viewModel<PaymentWebViewModel>(definition = PaymentWebViewModelDefinition)
}
