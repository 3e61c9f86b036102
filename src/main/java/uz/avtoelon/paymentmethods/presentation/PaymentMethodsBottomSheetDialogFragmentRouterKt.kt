/*
 * Bundle keys under which the router stores the bottom sheet's arguments. Readers must use the
 * same constants, because changing a value loses that argument.
 */
@file:JvmName("PaymentMethodsBottomSheetDialogFragmentRouterKt")

package uz.avtoelon.paymentmethods.presentation

const val PAYMENT_METHODS_DETAILS_VIEW_DATA_KEY = "payment_methods_details_view_data_key"

const val IS_INVOKED_FROM_CABINET_LIMIT_PAY_KEY = "is_invoked_from_cabinet_limit_pay_key"

const val PAYMENT_METHOD_SOURCE_KEY = "payment_method_source"

const val MOTIVATION_SOURCE_KEY = "motivation_source"

const val POST_ADVERT_SOURCE_KEY = "source"
