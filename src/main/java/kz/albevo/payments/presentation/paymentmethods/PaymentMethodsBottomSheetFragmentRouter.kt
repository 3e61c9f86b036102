package kz.albevo.payments.presentation.paymentmethods

/**
 * Shows the sheet of a group's payment methods.
 */
class PaymentMethodsBottomSheetFragmentRouter
