/*
 * Registers the payment-flow view models, routers, mappers and error-URL checker with Koin, along
 * with a named payment endpoint string and the string constants that build and name it. Every
 * definition except the endpoint is a factory, so each injection creates a fresh object and none
 * of them share state through this module.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter
import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogMessageMapper
import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogTitleMapper
import uz.avtoelon.newpayment.data.mapper.PaymentWebActionEventMapper
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededViewModel
import uz.avtoelon.payment.web.PaymentErrorUrlResultChecker
import uz.avtoelon.payment.web.PaymentWebRouter
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessViewModel
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardListViewModel
import uz.avtoelon.paymentmethods.presentation.dialog.DeleteSavedCardDialogRouter
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentSavedCardListItemMapper
import org.koin.core.qualifier.named


val paymentWebModule = module {
    // Each definition is passed as a prebuilt lambda value, and the explicit type argument sets
    // the type Koin registers it under, so consumers must request exactly that type.
    factory<PaymentSucceededViewModel>(definition = paymentSucceededViewModelDefinition)
    factory<PaymentCardProcessViewModel>(definition = PaymentCardProcessViewModelFactory)
    factory<PaymentSavedCardListViewModel>(definition = PaymentSavedCardListViewModelFactory)
    factory<PaymentSavedCardListItemMapper>(definition = PaymentSavedCardListItemMapperFactory)
    factory<PaymentWebRouter>(definition = PaymentWebRouterFactory)
    factory<PaymentErrorUrlResultChecker>(definition = PaymentErrorUrlResultCheckerFactory)
    factory<DeleteSavedCardDialogRouter>(definition = DeleteSavedCardDialogRouterFactory)
    factory<ConfirmationDialogMessageMapper>(definition = ConfirmationDialogMessageMapperFactory)
    factory<ConfirmationDialogTitleMapper>(definition = ConfirmationDialogTitleMapperFactory)
    factory<PaymentWebActionEventMapper>(definition = paymentWebActionEventMapperDefinition)
    factory<ConfirmationAlertDialogRouter>(definition = confirmationAlertDialogRouterDefinition)
    // Without a type argument, Koin registers these under the return type inferred from the
    // definition value.
    factory(definition = PaymentSucceededFragmentRouterFactory)
    factory(definition = PaymentFailedFragmentRouterFactory)
    factory(definition = PaymentCardProcessRouterFactory)
    factory(definition = PaymentSavedCardListRouterFactory)

        // Single, so every lookup with this qualifier returns the same endpoint string, resolved
        // with get(named(API_PAY_ENDPOINT_PROPERTY)).
        single(named(API_PAY_ENDPOINT_PROPERTY)) { DEFAULT_API_PAY_ENDPOINT }
    
}

private const val API_PAY_NETWORK_MANAGER = "api_pay_network_manager"

const val PAYMENT = "pay/mobile"

/**
 * Expands at compile time to the base URL with the PAYMENT path appended, so changing PAYMENT
 * changes this endpoint too.
 */
const val DEFAULT_API_PAY_ENDPOINT = "https://api.autoads.example/$PAYMENT"

const val API_PAY_ENDPOINT_PROPERTY = "api_pay_endpoint_property"

const val PAYMNET_WEB_VIEW_JAVASCRIPT_CALLBACK = "payment_web_view_javaScript_callback"

const val PAID_PACKAGE_DEFAULT_ICON_PROVIDER = "paid_package_default_icon_provider"

const val PAID_PACKAGE_LARGE_ICON_PROVIDER = "paid_package_large_icon_provider"

