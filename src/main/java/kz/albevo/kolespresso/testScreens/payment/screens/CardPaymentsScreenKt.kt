/*
 * Runs a block against a new CardPaymentsScreen inside one Allure step, grouping its actions in
 * the report.
 */
@file:JvmName("CardPaymentsScreenKt")

package kz.albevo.kolespresso.testScreens.payment.screens

import io.qameta.allure.kotlin.Allure

fun cardPaymentsScreen(func: CardPaymentsScreen.() -> Unit) = Allure.step("На экране оплаты/пополнения картой") {
    CardPaymentsScreen().apply {
        func()
    }
}
