package uz.avtoelon.di

import kz.albevo.network.NetworkManager
import kz.albevo.payments.data.mappers.PaymentMethodsMapper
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

/**
 * Factory bindings give a new instance on every resolution. Single bindings are created once and
 * shared by every consumer in this Koin context.
 */
internal val paymentInAppModule = module {
    factory<TopUpInAppViewModel>(definition = topUpInAppViewModelDefinition)
    factory<PaymentWebViewModel>(definition = paymentWebViewModelDefinition)
    factory<PaymentResultPageViewModel>(definition = paymentResultPageViewModelDefinition)
    // Registered only under this qualifier, so consumers must request it with the same
    // named("api_pay_network_manager"). A plain unqualified NetworkManager lookup does not match
    // this binding.
    single<NetworkManager>(named("api_pay_network_manager"), definition = networkManagerDefinition)
    single<AvtoelonPayGateClient>(definition = avtoelonPayGateClientDefinition)
    factory<LocaleHelper>(definition = localeHelperDefinition)
    factory<PaymentTypeToAnalyticsNameMapper>(definition = paymentTypeToAnalyticsNameMapperDefinition)
    // Two providers share this type and differ only by qualifier. Callers must pass the exact
    // name, because an unqualified lookup matches neither.
    factory<PaidPackageIconProvider>(named("paid_package_default_icon_provider"), definition = paidPackageDefaultIconProviderDefinition)
    factory<PaidPackageIconProvider>(named("paid_package_large_icon_provider"), definition = paidPackageLargeIconProviderDefinition)
    factory<PaymentResultUrlChecker>(definition = paymentResultUrlCheckerDefinition)
    factory<NativeAppLauncher>(definition = nativeAppLauncherDefinition)
    factory<PaymentMethodsMapper>(definition = paymentMethodsMapperDefinition)
    factory<PaymentWebActivityRouter>(definition = paymentWebActivityRouterDefinition)
    factory<WebViewAnalyticsFacade>(definition = webViewAnalyticsFacadeDefinition)
    // The qualifier string is matched exactly, including the capital S, so lookups must copy it
    // verbatim.
    factory<PaymentWebViewJavaScriptCallback>(named("payment_web_view_javaScript_callback"), definition = paymentWebViewJavaScriptCallbackDefinition)
    factory<PaymentAnalyticsFacade>(definition = paymentAnalyticsFacadeDefinition)
    factory<PaidPackageSuccessTitleProvider>(definition = paidPackageSuccessTitleProviderDefinition)
    factory<PaidPackageSuccessCloseButtonTextProvider>(definition = paidPackageSuccessCloseButtonTextProviderDefinition)
    factory<FileExtensionsFactory>(definition = fileExtensionsFactoryDefinition)
}
