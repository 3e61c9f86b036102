/*
 * Builds a new OtherPaymentMethodsScreen and runs the given block on it inside one named Allure
 * step.
 */
package kz.albevo.kolespresso.testScreens.payments.screens

import io.qameta.allure.kotlin.Allure

fun otherPaymentMethodsScreen(
    func: OtherPaymentMethodsScreen.() -> Unit
) = Allure.step("На экране других способов оплаты") {
    OtherPaymentMethodsScreen().apply(func)
}
