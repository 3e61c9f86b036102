@file:JvmName("PaymentBillScreenKt")

package kz.albevo.kolespresso.testScreens.paymentbill.screens

import io.qameta.allure.kotlin.Allure

/** Runs [func] on a new [PaymentBillScreen] inside an Allure step. */
fun paymentBillScreen(func: PaymentBillScreen.() -> Unit): PaymentBillScreen =
    Allure.step("На экране Истории платежей") {
        // The screen is built and func runs inside the step, so their failures are reported under
        // it.
        PaymentBillScreen().apply { func() }
    }
