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
}
