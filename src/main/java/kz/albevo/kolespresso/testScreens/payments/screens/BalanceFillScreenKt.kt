/*
 * Builds a new BalanceFillScreen and runs the given block on it inside one named Allure step.
 */
package kz.albevo.kolespresso.testScreens.payments.screens

import io.qameta.allure.kotlin.Allure

fun balanceFillScreen(
    func: BalanceFillScreen.() -> Unit
) = Allure.step("На экране пополнения баланса") {
    BalanceFillScreen().apply(func)
}
