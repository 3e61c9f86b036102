/*
 * View type ids that PaymentMethodsAdapter returns for each item subtype and switches on when
 * creating holders.
 */
@file:JvmName("PaymentMethodsAdapterKt")

package uz.avtoelon.paymentmethods.presentation

const val HEADER_PAYMENT_METHOD_VIEW_TYPE = 1

const val SAVED_PAYMENT_METHOD_VIEW_TYPE = 2

const val OTHER_PAYMENT_METHOD_VIEW_TYPE = 3

const val HEADER_MARGIN_PAYMENT_METHOD_VIEW_TYPE = 4
