package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter
import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogMessageMapper
import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogTitleMapper
import uz.avtoelon.newpayment.data.mapper.PaymentWebActionEventMapper
import uz.avtoelon.newpayment.presentation.failed.PaymentFailedFragmentRouter
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededFragmentRouter
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededViewModel
import uz.avtoelon.payment.web.PaymentErrorUrlResultChecker
import uz.avtoelon.payment.web.PaymentWebRouter
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessRouter
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessViewModel
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardListRouter
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardListViewModel
import uz.avtoelon.paymentmethods.presentation.dialog.DeleteSavedCardDialogRouter
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentSavedCardListItemMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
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

/**
 * One String instance is registered, so every lookup of the named endpoint gets the same default
 * value.
 */

/**
 * Every definition here is a factory, so each get() builds a new instance and nothing in this
 * module is shared between screens.
 */
val paymentWebModule = module {
    factory<PaymentSucceededViewModel> {
        PaymentSucceededViewModel(
            pollingRouter = get(),
            errorHandler = get(),
        )
    }
    factory<PaymentCardProcessViewModel> {
        PaymentCardProcessViewModel(
            router = get(),
            analyticsTracker = get(),
        )
    }
    factory<PaymentSavedCardListViewModel> {
        PaymentSavedCardListViewModel(
            router = get(),
            analyticsTracker = get(),
        )
    }
    factory<PaymentSavedCardListItemMapper> { PaymentSavedCardListItemMapper() }
    factory<PaymentWebRouter> {
        PaymentWebRouter()
    }
    factory<PaymentErrorUrlResultChecker> {
        PaymentErrorUrlResultChecker()
    }
    factory<DeleteSavedCardDialogRouter> {
        DeleteSavedCardDialogRouter(
            resourceProvider = get(),
        )
    }
    factory<ConfirmationDialogMessageMapper> {
        ConfirmationDialogMessageMapper(get())
    }
    factory<ConfirmationDialogTitleMapper> {
        ConfirmationDialogTitleMapper(get())
    }
    // Gets its own title and message mapper instances, separate from those given to
    // ConfirmationAlertDialogRouter, because both mappers are factories.
    factory<PaymentWebActionEventMapper> {
        PaymentWebActionEventMapper(
            titleMapper = get(),
            messageMapper = get(),
        )
    }
    // context = get() needs a Context definition reachable from wherever this router is resolved.
    factory<ConfirmationAlertDialogRouter> {
        ConfirmationAlertDialogRouter(
            context = get(),
            titleMapper = get(),
            messageMapper = get(),
        )
    }
    // These routers are bound by their inferred concrete type. Each needs an activity definition
    // reachable where it is resolved, or Koin throws on get().
    factory {
        PaymentSucceededFragmentRouter(
            activity = get(),
        )
    }
    factory {
        PaymentFailedFragmentRouter(
            activity = get(),
        )
    }
    factory {
        PaymentCardProcessRouter(
            activity = get(),
        )
    }
    factory {
        PaymentSavedCardListRouter(
            activity = get(),
        )
    }

        single(named(API_PAY_ENDPOINT_PROPERTY)) { DEFAULT_API_PAY_ENDPOINT }
    
}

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

