package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kz.albevo.payments.data.mappers.PaymentMethodsMapper
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.analytics.PaymentWebViewJavaScriptCallback
import uz.avtoelon.newpayment.analytics.WebViewAnalyticsFacade
import uz.avtoelon.newpayment.presentation.NativeAppLauncher
import uz.avtoelon.newpayment.presentation.PaymentResultUrlChecker
import uz.avtoelon.newpayment.presentation.PaymentWebActivityRouter
import uz.avtoelon.newpayment.presentation.PaymentWebViewModel
import uz.avtoelon.newpayment.presentation.success.PaidPackageSuccessCloseButtonTextProvider
import uz.avtoelon.newpayment.presentation.success.PaidPackageSuccessTitleProvider
import uz.avtoelon.payment.inapp.TopUpInAppViewModel
import uz.avtoelon.web.FileExtensionsFactory

private const val API_PAY_NETWORK_MANAGER = "api_pay_network_manager"

/**
 * Shared path segment; the default payment endpoint below is built from it.
 */
const val PAYMENT = "pay/mobile"
const val DEFAULT_API_PAY_ENDPOINT = "https://api.autoads.example/$PAYMENT"

/**
 * Qualifier for the payment endpoint string. A lookup must pass this name, because the String is
 * registered only under it.
 */
const val API_PAY_ENDPOINT_PROPERTY = "api_pay_endpoint_property"

/**
 * Qualifier for the JavaScript callback factory. A lookup without this exact name finds no
 * definition.
 */
const val PAYMNET_WEB_VIEW_JAVASCRIPT_CALLBACK = "payment_web_view_javaScript_callback"

const val PAID_PACKAGE_DEFAULT_ICON_PROVIDER = "paid_package_default_icon_provider"

const val PAID_PACKAGE_LARGE_ICON_PROVIDER = "paid_package_large_icon_provider"

/**
 * One String instance is registered, so every lookup of the named endpoint gets the same default
 * value.
 */
val paymentWebModule =
    module {
        single(named(API_PAY_ENDPOINT_PROPERTY)) { DEFAULT_API_PAY_ENDPOINT }
    }

/**
 * Factories here build a new object on each lookup. Definitions that read parameters need them
 * passed at lookup time, in the positions they read.
 */
val paymentInAppModule =
    module {
        // View model definitions are tied to their owner's lifecycle rather than rebuilt per
        // lookup.
        viewModel<TopUpInAppViewModel>(definition = TopUpInAppViewModelDefinition)

        viewModel<PaymentWebViewModel>(definition = PaymentWebViewModelDefinition)

        factory<PaymentResultUrlChecker>(definition = PaymentResultUrlCheckerDefinition)

        factory<NativeAppLauncher>(definition = NativeAppLauncherDefinition)

        factory<PaymentMethodsMapper>(definition = PaymentMethodsMapperDefinition)

        factory<PaymentWebActivityRouter>(definition = PaymentWebActivityRouterDefinition)

        factory<WebViewAnalyticsFacade>(definition = WebViewAnalyticsFacadeDefinition)

        // Registered under a name, so an unqualified lookup of this type fails.
        factory<PaymentWebViewJavaScriptCallback>(
            named(PAYMNET_WEB_VIEW_JAVASCRIPT_CALLBACK),
            definition = PaymentWebViewJavaScriptCallbackDefinition,
        )

        factory<PaymentAnalyticsFacade>(definition = PaymentAnalyticsFacadeDefinition)

        factory<PaidPackageSuccessTitleProvider>(definition = PaidPackageSuccessTitleProviderDefinition)

        factory<PaidPackageSuccessCloseButtonTextProvider>(definition = PaidPackageSuccessCloseButtonTextProviderDefinition)

        factory<FileExtensionsFactory>(definition = FileExtensionsFactoryDefinition)
    }
